/*
 * Item record that Gson fills from a reply, that shows as a list row through ItemCategoryVH and
 * item_item_category, and that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order:
 * itemId, name, translation, section, category, price, minQty, image, quantity. Each nullable
 * Integer is preceded by a marker byte, 0 for null and 1 for a value, so null survives the round
 * trip.
 */
package com.caldara.android.model.beans.home.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.model.beans.home.sections.Category;
import com.caldara.android.model.beans.home.sections.SectionsData;
import com.caldara.android.view.viewholders.ItemCategoryVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemsCategoryData implements Parcelable, Listable {
    @SerializedName("itemId")
    @Expose
    private Integer itemId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translation")
    @Expose
    private String translation;
    @SerializedName("section")
    @Expose
    private SectionsData section;
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("price")
    @Expose
    private float price;
    @SerializedName("minQty")
    @Expose
    private Integer minQty;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Has no SerializedName or Expose annotation, unlike the server fields; it starts at 0 and is
     * carried through the Parcel like the rest.
     */
    private Integer quantity = 0;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a change to one method must be
     * mirrored in the other, or later fields are read from the wrong bytes.
     */
    protected ItemsCategoryData(Parcel in) {
        // Marker byte 0 means null was written and no int follows, so none is read.
        if (in.readByte() == 0) {
            itemId = null;
        } else {
            itemId = in.readInt();
        }
        name = in.readString();
        translation = in.readString();
        // The nested types' class loaders are passed so their Parcelable creators can be found
        // while reading.
        section = in.readParcelable(SectionsData.class.getClassLoader());
        category = in.readParcelable(Category.class.getClassLoader());
        price = in.readFloat();
        // For example, minQty 5 is written as byte 1 then int 5 and read back as 5, while null is
        // written as byte 0 alone.
        if (in.readByte() == 0) {
            minQty = null;
        } else {
            minQty = in.readInt();
        }
        image = in.readString();
        if (in.readByte() == 0) {
            // quantity can come back null here even though its field starts at 0, if it was null
            // when written.
            quantity = null;
        } else {
            quantity = in.readInt();
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<ItemsCategoryData> CREATOR = new Creator<ItemsCategoryData>() {
        @Override
        public ItemsCategoryData createFromParcel(Parcel in) {
            return new ItemsCategoryData(in);
        }

        @Override
        public ItemsCategoryData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ItemsCategoryData[size];
        }
    };

    public Category getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public Integer getItemId() {
        return itemId;
    }

    @Override
    public HolderClass getListItemType() {
        // A new HolderClass is created on each call.
        return new HolderClass(ItemCategoryVH.class, R.layout.item_item_category);
    }

    public Integer getMinQty() {
        return minQty;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public SectionsData getSection() {
        return section;
    }

    public String getTranslation() {
        return translation;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setMinQty(Integer minQty) {
        this.minQty = minQty;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSection(SectionsData section) {
        this.section = section;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Integer cannot go straight to writeInt, so a marker byte records whether a
        // value follows.
        if (itemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemId);
        }
        dest.writeString(name);
        dest.writeString(translation);
        // flags are passed on so nested objects are written with the same options.
        dest.writeParcelable(section, flags);
        dest.writeParcelable(category, flags);
        dest.writeFloat(price);
        if (minQty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minQty);
        }
        dest.writeString(image);
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(quantity);
        }
    }
}
