/*
 * Saves values as JSON text files in a folder under the app's private data directory, using Gson
 * to serialize and parse them. The saveJson overloads write through createJsonFileData and the
 * getSaved methods read through readJsonFileData. Every path is built as data directory plus
 * folder plus file name, so callers must pass the same name to save, read or delete a file.
 */
package com.ixvero.listable.utils;

import android.content.Context;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class FileUtils {

    private static final String FOLDER_NAME = "/Lynx pro cached/";
    /**
     * Shared file name for callers to pass as fileName to these methods.
     */
    public static final String FILE_LOGIN = "Login info";

    /**
     * To create file in internal directory
     */
    private static void createJsonFileData(Context context, String fileName, String data) {
        try {
            File folder = new File(context.getApplicationInfo().dataDir + FOLDER_NAME);
            if (!folder.exists()) {
                // mkdir creates only this last level, which works because the app data directory
                // already exists.
                folder.mkdir();
            }

            // FileWriter without append replaces any earlier content of the file.
            FileWriter write = new FileWriter(folder.getAbsolutePath() + "/" + fileName);
            write.write(data);
            write.flush();
            write.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * To read file from internal directory
     *
     * @return the file content, or null if it is missing or cannot be read
     */
    private static String readJsonFileData(Context context, String fileName) {
        try {
            File file = new File(context.getApplicationInfo().dataDir + FOLDER_NAME + fileName);

            if (!file.exists()) return null;

            FileInputStream fileInput = new FileInputStream(file);
            // Sizes the buffer from available() and fills it with a single read, then decodes it
            // with the platform default charset.
            byte[] buffer = new byte[fileInput.available()];
            fileInput.read(buffer);
            fileInput.close();

            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteFile(Context context, String fileName) {
        File file = new File(context.getApplicationInfo().dataDir + FOLDER_NAME + fileName);

        if (file.exists()) file.delete();
    }

    /**
     * Deletes only the entries directly inside the folder; File.delete fails on a subfolder that
     * still holds files.
     */
    public static void deleteFiles(Context context) {

        File dir = new File(context.getApplicationInfo().dataDir + FOLDER_NAME);
        File[] files = dir.listFiles();
        // The folder does not exist until something has been saved
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    public static void saveJson(Context context, String fileName, List<? extends Parcelable> objectList) {
        Gson gson = new Gson();
        createJsonFileData(context, fileName, gson.toJson(objectList));
    }

    public static void saveJson(Context context, String fileName, Parcelable object) {
        Gson gson = new Gson();
        createJsonFileData(context, fileName, gson.toJson(object));
    }

    public static void saveJson(Context context, String fileName, String object) {
        Gson gson = new Gson();
        createJsonFileData(context, fileName, gson.toJson(object));
    }

    /**
     * type must describe the whole list, for example a Gson TypeToken of a List of the item class;
     * returns null when the file is missing or unreadable.
     */
    public static List<? extends Parcelable> getSavedListJson(Context context, String fileName, Type type) {
        Gson gson = new Gson();
        String obj = readJsonFileData(context, fileName);
        if (obj == null) return null;

        return gson.fromJson(obj, type);
    }

    public static Parcelable getSavedObjectJson(Context context, String fileName, Type type) {
        Gson gson = new Gson();
        String obj = readJsonFileData(context, fileName);
        if (obj == null) return null;

        return gson.fromJson(obj, type);
    }

    /**
     * Returns the raw file text without Gson parsing, so text stored by saveJson(String) comes
     * back JSON-quoted; for example, abc is read back as "abc".
     */
    public static String getSavedStringJson(Context context, String fileName, Type type) {
        String obj = readJsonFileData(context, fileName);
        if (obj == null) {
            return null;
        } else {
            return obj;
        }
    }
}
