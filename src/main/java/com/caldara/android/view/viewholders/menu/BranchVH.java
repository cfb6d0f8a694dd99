/*
 * Shows a branch as an image and a name. The constructor caches both views and hands the image,
 * the row and the title to attachClickListener. draw loads getImage through Glide and chooses the
 * name by language.
 */
package com.caldara.android.view.viewholders.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.menu.branches.BranchData;
import com.bumptech.glide.Glide;

public class BranchVH extends BaseViewHolder {
    private ImageView imgBranch;
    private TextView txtTitle;

    public BranchVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        imgBranch = itemView.findViewById(R.id.img_branch);
        txtTitle = itemView.findViewById(R.id.txt_title);
        attachClickListener(imgBranch, itemView, txtTitle);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof BranchData) {
            BranchData branchData = (BranchData) listableItem;
            Glide.with(getContext()).load(branchData.getImage()).into(imgBranch);
            // Unlike the other holders, this one tests for English. equalsIgnoreCase("en") matches
            // "en" or "EN" and shows getName, while any other code, such as "ar" or "fr", shows
            // getTranslation.
            txtTitle.setText(AppUtils.getAppLang(getContext()).equalsIgnoreCase("en") ? branchData.getName() : branchData.getTranslation());
        }
    }
}
