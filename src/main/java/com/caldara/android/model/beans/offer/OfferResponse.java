/*
 * Offer list reply that Gson fills from JSON and that can also be passed through a Parcel.
 * writeToParcel writes the success byte and then the typed OfferData list, and the Parcel
 * constructor reads them back in that same order, so both sides must change together.
 */
package com.caldara.android.model.beans.offer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponse implements Parcelable {

    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("data")
    private List<OfferData> data = null;

    protected OfferResponse(Parcel in) {
        // Decodes three states: 0 gives null, 1 gives true, and any other byte gives false, so the
        // 2 written for false reads back as false.
        byte tmpSuccess = in.readByte();
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        data = in.createTypedArrayList(OfferData.CREATOR);
    }

    public static final Creator<OfferResponse> CREATOR = new Creator<OfferResponse>() {
        @Override
        public OfferResponse createFromParcel(Parcel in) {
            return new OfferResponse(in);
        }

        @Override
        public OfferResponse[] newArray(int size) {
            return new OfferResponse[size];
        }
    };

    public List<OfferData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<OfferData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
