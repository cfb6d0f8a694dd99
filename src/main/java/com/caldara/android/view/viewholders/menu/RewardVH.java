/*
 * Holds the image, title, points and redeem views of a reward row, and hands only the redeem text
 * to attachClickListener. draw adds nothing beyond BaseViewHolder.draw.
 */
package com.caldara.android.view.viewholders.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;

public class RewardVH extends BaseViewHolder {
    private TextView txtRedeem;
    private ImageView imgReward;
    private TextView txtTitle;
    private TextView txtPoints;

    public RewardVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        imgReward = itemView.findViewById(R.id.img_reward);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtPoints = itemView.findViewById(R.id.txt_points);
        // The id txt_reedem must match the layout's id exactly; changing it here alone breaks the
        // R reference.
        txtRedeem = itemView.findViewById(R.id.txt_reedem);
        attachClickListener(txtRedeem);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
    }
}
