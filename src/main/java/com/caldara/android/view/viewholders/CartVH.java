/*
 * Shows one cart line. Views are looked up once in the constructor, and only the delete icon goes
 * to attachClickListener. draw writes the title, quantity and price from a CartItems item.
 */
package com.caldara.android.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.cart.CartItems;

public class CartVH extends BaseViewHolder {
    private ImageView imgDelete;
    private TextView txtTitle;
    private TextView txtDetails;
    private TextView txtPrice;
    private ImageView imgItem;

    public CartVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        imgItem = itemView.findViewById(R.id.img_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDetails = itemView.findViewById(R.id.txt_details);
        txtPrice = itemView.findViewById(R.id.txt_price);
        imgDelete = itemView.findViewById(R.id.img_delete);
        attachClickListener(imgDelete);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof CartItems) {
            CartItems cartItems = (CartItems) listableItem;
            // The title follows the app language. Exactly "ar" picks getTranslation, and any other
            // code, including "AR", picks getName, because equals is case-sensitive.
            txtTitle.setText(AppUtils.getAppLang(getContext()).equals("ar")?cartItems.getTranslation():cartItems.getName());
            // %s prints the quantity through String.valueOf, so 3 shows "3" and a null quantity
            // shows "null".
            txtDetails.setText(String.format("%s", cartItems.getQuantity()));
            // The price and a fixed "JD" suffix are joined with a space, so a price of 4.5 gives
            // "4.5 JD".
            txtPrice.setText(String.format("%s %s", cartItems.getPrice(), "JD"));



        }

    }
}
