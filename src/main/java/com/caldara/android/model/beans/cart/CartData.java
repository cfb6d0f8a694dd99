/*
 * Gson target for a cart's contents: the items array maps to CartItems, and the cart id, owner id,
 * item count and total price are taken from the reply as given, with no totals computed here.
 */
package com.caldara.android.model.beans.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartData {
    /**
     * Null, not empty, when the reply omits items.
     */
    @SerializedName("items")
    @Expose
    private List<CartItems> items = null;
    @SerializedName("cartId")
    @Expose
    private Integer cartId;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("totalItems")
    @Expose
    private Integer totalItems;
    /**
     * Primitive float, so a missing totalPrice reads as 0 rather than null, unlike the boxed
     * Integer fields.
     */
    @SerializedName("totalPrice")
    @Expose
    private float totalPrice;

    public Integer getCartId() {
        return cartId;
    }

    public List<CartItems> getItems() {
        return items;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCartId(Integer cartId) {
        this.cartId = cartId;
    }

    public void setItems(List<CartItems> items) {
        this.items = items;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
