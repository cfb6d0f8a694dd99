/*
 * Holds one offer item as Gson fills it, and is Parcelable so OfferData can write a list of them
 * into its own Parcel. The Parcel constructor reads back exactly what writeToParcel wrote: a
 * presence byte, the id when that byte is 1, then five strings.
 */
package com.caldara.android.model.beans.offer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of an offer: its id (the item that goes into the basket), its image, its notes in
 * English and Arabic and its validity dates. Passed between fragments as a Parcelable.
 */
public class Offer implements Parcelable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("noteAr")
    @Expose
    private String noteAr;
    /**
     * from and to stay unparsed strings; nothing here compares or formats them.
     */
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected Offer(Parcel in) {
        // Byte 0 marks a null id with no int after it; reading an int regardless would shift every
        // string that follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        images = in.readString();
        note = in.readString();
        noteAr = in.readString();
        from = in.readString();
        to = in.readString();
    }

    /**
     * OfferData's Parcel constructor passes this to createTypedArrayList to rebuild each element.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    public String getFrom() {
        return from;
    }

    public Integer getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getNote() {
        return note;
    }

    public String getNoteAr() {
        return noteAr;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNoteAr(String noteAr) {
        this.noteAr = noteAr;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed id may be null, so a flag byte goes first: id 12 writes 1 then 12, while null
        // writes only 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Same order as the constructor reads them: images, note, noteAr, from, to.
        dest.writeString(images);
        dest.writeString(note);
        dest.writeString(noteAr);
        dest.writeString(from);
        dest.writeString(to);
    }
}
