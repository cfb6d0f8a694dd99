/*
 * Shows a wish-list entry as a picture plus a CheckableImageView toggle. The constructor caches
 * both views and passes only the toggle to attachClickListener. draw loads the picture with Glide
 * and sets the toggle's checked state.
 */
package com.caldara.android.view.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.model.beans.WishList;
import com.caldara.android.view.customcontrolls.CheckableImageView;
import com.bumptech.glide.Glide;

public class WishListVH extends BaseViewHolder {

    ImageView imageView;
    CheckableImageView imgWishList;

    public WishListVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        imageView = itemView.findViewById(R.id.imageView);
        imgWishList = itemView.findViewById(R.id.img_wishlist);
        attachClickListener(imgWishList);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof WishList) {
            WishList wishList = (WishList) listableItem;
            // Both the URL and the checked flag come from the same getItemPager() object. A null
            // there would throw a NullPointerException before either view is updated.
            Glide.with(getContext()).load(wishList.getItemPager().getUrl()).into(imageView);
            imgWishList.setChecked(wishList.getItemPager().isChecked());
        }
    }
}
