/*
 * Gson target for a points reply, made of a success flag, a status_message text and a list of
 * PointsData, each read and replaced through plain accessors.
 */
package com.caldara.android.model.beans.menu.points;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointsResponse {
    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * The JSON key status_message maps to this camel-case field.
     */
    @Expose
    @SerializedName("status_message")
    private String statusMessage;
    /**
     * Null, not empty, when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    private List<PointsData> data = null;

    public List<PointsData> getData() {
        return data;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<PointsData> data) {
        this.data = data;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
