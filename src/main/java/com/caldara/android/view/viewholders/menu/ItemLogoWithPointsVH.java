/*
 * Renders the points header row. It caches the points and rewards texts and hands the rewards text
 * to attachClickListener. draw writes a labelled points count from an ItemLogoWithPoints.
 */
package com.caldara.android.view.viewholders.menu;

import android.view.View;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.model.beans.menu.ItemLogoWithPoints;

public class ItemLogoWithPointsVH extends BaseViewHolder {
    private TextView txtMyPoints;
    private TextView txtRewards;


    public ItemLogoWithPointsVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        txtMyPoints = itemView.findViewById(R.id.txt_my_points);
        txtRewards = itemView.findViewById(R.id.txt_reward);
        attachClickListener(txtRewards);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof ItemLogoWithPoints) {
            ItemLogoWithPoints itemLogoWithPoints = (ItemLogoWithPoints) listableItem;
            // The label comes from the my_points string resource and is joined with ": ", so a
            // label L and a count of 120 give "L: 120". txtRewards is not written here.
            txtMyPoints.setText(String.format("%s: %s", getString(R.string.my_points), itemLogoWithPoints.getPointsCount()));
        }
    }
}
