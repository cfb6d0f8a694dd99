/*
 * Gson envelope for a family reply, pairing the FamilyData payload with a success flag and a
 * status_message text.
 */
package com.caldara.android.model.beans.family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyResponse {
    @SerializedName("data")
    @Expose
    private FamilyData data;

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public FamilyData getData() {
        return data;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(FamilyData data) {
        this.data = data;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
