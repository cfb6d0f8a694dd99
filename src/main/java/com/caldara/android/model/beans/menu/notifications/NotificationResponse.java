/*
 * Gson target for a notification reply, made of a success flag and a list of NotificationData that
 * its getters and setters hold without copying.
 */
package com.caldara.android.model.beans.menu.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {


    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * getData hands back this same list instance, so changes a caller makes to it also change the
     * response.
     */
    @Expose
    @SerializedName("data")
    private List<NotificationData> data = null;

    public List<NotificationData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<NotificationData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }



}
