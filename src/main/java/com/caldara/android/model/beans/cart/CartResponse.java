/*
 * Gson envelope for a cart reply: data holds the CartData payload and success a Boolean.
 */
package com.caldara.android.model.beans.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartResponse {
    @SerializedName("data")
    @Expose
    private CartData data;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public CartData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(CartData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
