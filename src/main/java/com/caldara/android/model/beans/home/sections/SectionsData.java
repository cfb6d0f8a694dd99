/*
 * Represents one home section. Gson fills it from id, name, translation, image and a list of
 * categories, and it is drawn through the same row holder as Category. It is Parcelable, so a
 * whole section, its categories included, can go into a Bundle. writeToParcel and the Parcel
 * constructor must keep one field order: marker byte and id, name, translation, image, then the
 * typed category list.
 */
package com.caldara.android.model.beans.home.sections;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.SectionVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A home section with its categories, shown through SectionVH with the item_section layout.
 * categories is an ArrayList because it is put into a Bundle as a parcelable array list.
 */
public class SectionsData implements Parcelable, Listable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translation")
    @Expose
    private String translation;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories = null;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected SectionsData(Parcel in) {
        // A 0 marker means the id was null, so no int follows it.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        translation = in.readString();
        image = in.readString();
        // Each element is rebuilt with Category.CREATOR; a list written as null comes back as
        // null.
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Creator<SectionsData> CREATOR = new Creator<SectionsData>() {
        @Override
        public SectionsData createFromParcel(Parcel in) {
            return new SectionsData(in);
        }

        @Override
        public SectionsData[] newArray(int size) {
            return new SectionsData[size];
        }
    };

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    @Override
    public HolderClass getListItemType() {
        // Returns the same holder class and layout as Category, so sections and categories share
        // one row type.
        return new HolderClass(SectionVH.class, R.layout.item_section);
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(translation);
        dest.writeString(image);
        // Writes a length, then each Category through its own writeToParcel; a null list is
        // written so that it reads back as null.
        dest.writeTypedList(categories);
    }
}
