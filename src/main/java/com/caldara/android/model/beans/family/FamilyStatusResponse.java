/*
 * Gson target for a family reply that carries no payload, only a status_message text and a success
 * flag.
 */
package com.caldara.android.model.beans.family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyStatusResponse {
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getStatusMessage() {
        return statusMessage;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
