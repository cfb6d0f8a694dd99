package com.ixvero.listable.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;

public class CachingUtils {

    public static final int MAX_SIZE_MB = 50; // cache size limit in MB

    /**
     * Get the size in MB of a directory.
     * @param dir directory
     * @return size in megabytes
     */
    public static int getCacheSize(File dir) {
        // Sums byte lengths, skipping files ending in .dex, then truncates to whole MB, e.g.
        // 1,572,864 bytes gives 1.
        int size = 0;
        try {
            if (dir != null && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    // A directory adds its contents' size (whole MB, in bytes), then its own length as
                    // well.
                    if (file.isDirectory()) {
                        size += getCacheSize(file) * 1024 * 1024;
                    }
                    if (!file.getName().endsWith(".dex")) {
                        size += file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (size / 1024) / 1024;
    }

    /**
     * Empty a folder and its subfolders.
     * @param dir directory
     * @param numDays delete files older than this value
     * @return number of files deleted
     */
    public static int clearCacheFolder(File dir, int numDays) {
        int deletedFiles = 0;
        // Nothing is deleted below MAX_SIZE_MB. The check repeats at each level of recursion, so a
        // subfolder under the limit is left untouched.
        if (getCacheSize(dir) < MAX_SIZE_MB) {
            return deletedFiles;
        }
        try {
            if (dir != null && dir.isDirectory()) {
                long now = new Date().getTime();
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // Age cutoff in milliseconds, e.g. 7 days is 604,800,000. The long literal
                    // keeps the product from overflowing int. A directory is counted only if
                    // delete() succeeds, which needs it to be empty.
                    if (!child.getName().endsWith(".dex") && child.lastModified() < now - (numDays * 86400000L)) {
                        Log.i("cleaning", child.getName() + " cleaned!");
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On error the count reached so far is still returned.
            Log.e("cleaning", String.format("Failed to clean the cache, error %s", e.getMessage()));
        }
        Log.i("cleaning", "cleaned " + deletedFiles + " files successfully.");
        return deletedFiles;
    }

    /**
     * Convert an existing bitmap image to a temporary PNG file in the cache directory.
     *
     * @param bitmap The Bitmap object.
     * @return The file object created from a bitmap, or null if it could not be created.
     */
    public static File bitmapToFile(Context context, Bitmap bitmap, String filename) {
        File myDir = null;
        try {
            // createTempFile inserts random characters between filename and ".png". A filename
            // shorter than three characters throws, and null is returned.
            myDir = File.createTempFile(filename, ".png", context.getCacheDir());
            try (FileOutputStream fos = new FileOutputStream(myDir)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100 /* quality */, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-null once the temp file exists, even if writing to it then failed.
        return myDir;
    }


    /**
     * This function caches data in a file in the cache directory.
     *
     * @param context  {@link Context} is required to get writable directory reference
     * @param data     {@link String} data that is required to cache
     * @param fileName name of the file
     */
    public static void cacheDataAsync(final Context context, final String data, final String fileName) {

        // Null or blank data is not cached, so an earlier file with this name stays as it was.
        if (context == null || data == null || data.trim().isEmpty()) {
            return;
        }

        // Write the file on a background thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Overwrites the whole file. Nothing orders this against getCachedData, so a read
                // soon after may see old or partial content.
                File cacheDir = context.getApplicationContext().getCacheDir();
                File path = new File(cacheDir.getPath() + File.separator + fileName);
                try (FileWriter fileWriter = new FileWriter(path)) {
                    fileWriter.write(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Deletion also runs asynchronously; context must not be null.
     */
    public static void deleteCachedDataAsync(final Context context, final String fileName) {

        // Delete the file on a background thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                File cacheDir = context.getApplicationContext().getCacheDir();
                File path = new File(cacheDir.getPath() + File.separator + fileName);
                if (path.exists()) {
                    path.delete();
                }
            }
        });
        thread.start();
    }


    /**
     * Get the cache data from cache location
     *
     * @return the cached content, or null if it is missing or cannot be read
     */
    public static String getCachedData(Context context, String fileName) {

        if (context == null) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir.getPath() + File.separator + fileName);

        // Returns null if no such file exist at that location
        if (!cacheFile.exists()) {
            return null;
        }

        // Read line by line to get full cache data
        String separator = System.getProperty("line.separator");
        StringBuilder fileContents = new StringBuilder();
        try (FileReader reader = new FileReader(cacheFile);
             BufferedReader br = new BufferedReader(reader)) {
            String line;
            while (true) {
                line = br.readLine();
                if (line == null) {
                    break;
                }
                fileContents.append(line);
                fileContents.append(separator);
            }
            // Removes the separator appended after the last line, and any other leading or
            // trailing whitespace too.
            return fileContents.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Check if this data is cached or not
     */
    public static boolean isCached(Context context, String fileName) {
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir.getPath() + File.separator + fileName);

        // Returns false if no such file exist at that location
        if (!cacheFile.exists()) {
            return false;
        }
        return true;
    }
}
