/*
 * Holds one branch as Gson fills it from the keys named in @SerializedName, and moves it between
 * screens through a Parcel. The Parcel constructor and writeToParcel mirror each other: a presence
 * byte, the id only when that byte is 1, then the seven strings in one fixed order. CREATOR is how
 * Android turns those bytes back into an object. getListItemType is what the list library asks to
 * pick the row's holder and layout.
 */
package com.caldara.android.model.beans.menu.branches;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.BranchVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One branch, shown through BranchVH with the item_branch layout and passed to the details screen
 * as a Parcelable. latitude and longitude stay strings, as the map intent takes them.
 */
public class BranchData implements Parcelable, Listable {
    /**
     * A boxed Integer, so a JSON object without an id key leaves it null rather than 0, and the
     * parcel code below has to carry that null.
     */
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
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected BranchData(Parcel in) {
        // Byte 0 means writeToParcel saw a null id and wrote no int, so the int is read only after
        // a 1; reading it regardless would shift every string that follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Strings carry no names in a Parcel and are matched by position, so swapping two lines
        // here or in writeToParcel swaps those fields.
        name = in.readString();
        translation = in.readString();
        image = in.readString();
        city = in.readString();
        phone = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Android finds this public static field by name when unparceling; newArray serves typed
     * arrays of this class.
     */
    public static final Creator<BranchData> CREATOR = new Creator<BranchData>() {
        @Override
        public BranchData createFromParcel(Parcel in) {
            return new BranchData(in);
        }

        @Override
        public BranchData[] newArray(int size) {
            return new BranchData[size];
        }
    };

    public String getCity() {
        return city;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    @Override
    public HolderClass getListItemType() {
        return new HolderClass(BranchVH.class, R.layout.item_branch);
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTranslation() {
        return translation;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
        // writeInt cannot take null, hence the flag: id 7 writes byte 1 then 7, while a null id
        // writes byte 0 only.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(translation);
        dest.writeString(image);
        dest.writeString(city);
        dest.writeString(phone);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
