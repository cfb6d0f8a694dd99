/*
 * Holds one offer group as Gson fills it and carries it through a Parcel together with its items.
 * writeToParcel writes the id flag, three strings, then the Offer list. The Parcel constructor
 * reads them back in that order, rebuilding each item with Offer.CREATOR, so each Offer's own
 * parcel code runs inside this one. getListItemType gives the list library its row.
 */
package com.caldara.android.model.beans.offer;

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
 * An offer with its cover and its items, shown through SectionVH with the item_section layout.
 * offers is an ArrayList because it is put into a Bundle as a parcelable array list.
 */
public class OfferData implements Parcelable, Listable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translation")
    @Expose
    private String translation;
    @SerializedName("cover")
    @Expose
    private String cover;
    /**
     * Starts null, and Gson leaves it null when the JSON has no offers key, so callers of
     * getOffers must allow for null.
     */
    @SerializedName("offers")
    @Expose
    private ArrayList<Offer> offers = null;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected OfferData(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        translation = in.readString();
        cover = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // comes back null, not empty.
        offers = in.createTypedArrayList(Offer.CREATOR);
    }

    public static final Parcelable.Creator<OfferData> CREATOR = new Parcelable.Creator<OfferData>() {
        @Override
        public OfferData createFromParcel(Parcel in) {
            return new OfferData(in);
        }

        @Override
        public OfferData[] newArray(int size) {
            return new OfferData[size];
        }
    };

    public String getCover() {
        return cover;
    }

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

    /**
     * Returns the field itself, so changes to the list change this object.
     */
    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public String getTranslation() {
        return translation;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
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
        dest.writeString(cover);
        // Written last, so it must be read last; with two offers this is a count of 2 followed by
        // both items.
        dest.writeTypedList(offers);
    }
}
