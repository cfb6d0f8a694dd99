/*
 * Gson target for an address list reply: the data array maps to AddressData objects and success
 * maps to a Boolean.
 */
package com.caldara.android.model.beans.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressesResponse {
    /**
     * Stays null when the reply has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<AddressData> data = null;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<AddressData> getData() {
        return data;
    }

    /**
     * Boxed, so this is null rather than false when success is absent.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<AddressData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
