/*
 * Gson target for a login reply, made of a success flag, a status_message text and one LoginData
 * object, reached through plain getters and setters.
 */
package com.caldara.android.model.beans.user.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Null when the reply has no data, so check it before reading otp or userId.
     */
    @Expose
    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
