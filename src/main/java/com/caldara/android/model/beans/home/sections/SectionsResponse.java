/*
 * Gson target for a reply carrying a success flag and a list of SectionsData, exposed through
 * plain getters and setters.
 */
package com.caldara.android.model.beans.home.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionsResponse {
    /**
     * Left null when the JSON omits data, so check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<SectionsData> data = null;

    @Expose
    @SerializedName("success")
    private Boolean success;

    public List<SectionsData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<SectionsData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
