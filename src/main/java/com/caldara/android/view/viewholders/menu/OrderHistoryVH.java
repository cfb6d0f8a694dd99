package com.caldara.android.view.viewholders.menu;

import android.view.View;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.viewholders.BaseViewHolder;

/**
 * Row of the shopping history. OrderHistoryData has no fields, so nothing is bound.
 */
public class OrderHistoryVH extends BaseViewHolder {

    public OrderHistoryVH(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView, onItemClickCallback);
    }

    @Override
    public void draw(Listable listableItem) {
        super.draw(listableItem);
    }
}
