/*
 * Shows one entry of points history, with the points, message and creation date from a PointItem.
 * Unlike most holders here, its constructor passes no views to attachClickListener.
 */
package com.caldara.android.view.viewholders.menu;

import android.view.View;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;
import com.caldara.android.R;
import com.caldara.android.model.beans.menu.points.PointItem;

public class PointsVH extends BaseViewHolder {
    private TextView txtTitle;
    private TextView txtDetails;
    private TextView txtDate;
    private TextView txtTime;

    public PointsVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDetails = itemView.findViewById(R.id.txt_details);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtTime = itemView.findViewById(R.id.txt_time);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
        if (listableItem instanceof PointItem) {
            PointItem pointItem = (PointItem) listableItem;
            // The points value is printed with %s, so 25 becomes "25" and a null value becomes
            // "null".
            txtTitle.setText(String.format("%s", pointItem.getPoints()));
            txtDetails.setText(pointItem.getMessage());
            // The creation date is copied as returned, without formatting.
            txtDate.setText(pointItem.getCreatedAt());
        }
    }
}
