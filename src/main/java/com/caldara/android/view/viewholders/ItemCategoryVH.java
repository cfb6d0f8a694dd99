/*
 * Renders a product card within a category. The constructor caches seven child views and passes
 * the decrease, increase and add-to-cart controls to attachClickListener. draw loads the image
 * with Glide and fills the title, price and count from an ItemsCategoryData.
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
import com.caldara.android.model.beans.home.items.ItemsCategoryData;
import com.bumptech.glide.Glide;

public class ItemCategoryVH extends BaseViewHolder {

    private ImageView imgItem;
    private TextView txtTitle;
    private TextView txtDetails;
    private TextView txtCount;
    private TextView txtAddToCart;
    private ImageView imgDecrease;
    private ImageView imgIncrease;

    public ItemCategoryVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        imgItem = itemView.findViewById(R.id.img_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDetails = itemView.findViewById(R.id.txt_details);
        txtCount = itemView.findViewById(R.id.txt_count);
        txtAddToCart = itemView.findViewById(R.id.txt_add_to_cart);
        imgDecrease = itemView.findViewById(R.id.img_decrease);
        imgIncrease = itemView.findViewById(R.id.img_increase);
        // Only these three controls are handed over; the image and the title, details and count
        // texts are not.
        attachClickListener(imgDecrease, imgIncrease, txtAddToCart);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof ItemsCategoryData) {
            ItemsCategoryData itemsCategoryData = (ItemsCategoryData) listableItem;
            // Glide loads getImage into imgItem asynchronously, so the picture may appear after
            // the texts are set.
            Glide.with(getContext()).load(itemsCategoryData.getImage()).into(imgItem);
            txtTitle.setText(AppUtils.getAppLang(getContext()).equals("ar") ? itemsCategoryData.getTranslation() : itemsCategoryData.getName());
            txtDetails.setText(String.format("%s", itemsCategoryData.getPrice()));
            // A non-null quantity wins; when getQuantity is null the minimum quantity is shown
            // instead. For example, a null quantity with a minimum of 2 displays "2", while a
            // quantity of 5 displays "5".
            txtCount.setText(String.format("%s", (itemsCategoryData.getQuantity() != null ? itemsCategoryData.getQuantity() : itemsCategoryData.getMinQty())));
        }
    }
}
