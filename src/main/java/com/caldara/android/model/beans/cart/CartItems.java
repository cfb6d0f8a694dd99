/*
 * Gson target for one cart line that also serves as a list row, bound to CartVH and the item_cart
 * layout. It keeps itemPrice, price and quantity exactly as the server sends them; nothing here
 * multiplies, rounds or checks them.
 */
package com.caldara.android.model.beans.cart;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.CartVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartItems implements Listable {
    @SerializedName("cartItemId")
    @Expose
    private Integer cartItemId;
    /**
     * itemPrice and price are primitive floats, so a key missing from the reply leaves 0f rather
     * than null.
     */
    @SerializedName("itemPrice")
    @Expose
    private float itemPrice;
    /**
     * Boxed, so a missing quantity is null; unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translation")
    @Expose
    private String translation;
    @SerializedName("price")
    @Expose
    private float price;
    /**
     * Boxed like the other ids, so a missing itemId is null rather than 0.
     */
    @SerializedName("itemId")
    @Expose
    private Integer itemId;
    @SerializedName("photo")
    @Expose
    private String photo;

    public Integer getCartItemId() {
        return cartItemId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    @Override
    public HolderClass getListItemType() {
        // A fresh HolderClass is created on every call.
        return new HolderClass(CartVH.class, R.layout.item_cart);
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public float getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getTranslation() {
        return translation;
    }

    public void setCartItemId(Integer cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
