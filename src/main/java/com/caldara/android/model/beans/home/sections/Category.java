/*
 * Represents one category under a home section. Gson fills id, name and translation, and
 * getListItemType maps it to the section row. The Parcelable methods let it travel in a Bundle,
 * either alone or inside a SectionsData's categories list.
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

/**
 * A category of a section, shown through SectionVH with the item_section layout and passed
 * between fragments as a Parcelable.
 */
public class Category implements Parcelable, Listable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translation")
    @Expose
    private String translation;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected Category(Parcel in) {
        // A marker byte comes first: 0 stands for a null id, and 1 for an id followed by its int.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // A name or translation written as null comes back as null.
        name = in.readString();
        translation = in.readString();
    }

    /**
     * Android needs this public static CREATOR field to rebuild instances from a parcel;
     * SectionsData also passes it to createTypedArrayList.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Integer getId() {
        return id;
    }

    @Override
    public HolderClass getListItemType() {
        return new HolderClass(SectionVH.class, R.layout.item_section);
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }

    public void setId(Integer id) {
        this.id = id;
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
        // The byte before the id lets a null id survive, which writeInt alone could not carry. The
        // constructor's reads would shift if this order changed.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(translation);
    }
}
