/*
 * Gson target for a logout reply, holding a success flag, a status_message text and a data list of
 * untyped Objects.
 */
package com.caldara.android.model.beans.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogoutResponse {
    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Elements are plain Objects, so Gson builds maps, lists or primitives for whatever the JSON
     * holds.
     */
    @Expose
    @SerializedName("data")
    private List<Object> data = null;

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
