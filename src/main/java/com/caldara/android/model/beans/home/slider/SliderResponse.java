/*
 * Gson target for a reply carrying a success flag and a list of SliderData, whose accessors read
 * or replace the fields without copying them.
 */
package com.caldara.android.model.beans.home.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderResponse {


    /**
     * Boxed Boolean, so it is null rather than false when the key is missing.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("data")
    private List<SliderData> data = null;

    public List<SliderData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<SliderData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
