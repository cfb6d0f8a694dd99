/*
 * Gson envelope for a list of items: data maps to ItemsCategoryData rows and success to a Boolean.
 */
package com.caldara.android.model.beans.home.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsCategoryResponse {
    @SerializedName("data")
    @Expose
    private List<ItemsCategoryData> data = null;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<ItemsCategoryData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<ItemsCategoryData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
