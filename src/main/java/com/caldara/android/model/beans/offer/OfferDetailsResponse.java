/*
 * Gson target for a single-offer reply, made of a success flag and one OfferData object instead of
 * the list used by OfferResponse.
 */
package com.caldara.android.model.beans.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDetailsResponse {


    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * Null when data is missing or is JSON null.
     */
    @Expose
    @SerializedName("data")
    private OfferData data;



    public OfferData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(OfferData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
