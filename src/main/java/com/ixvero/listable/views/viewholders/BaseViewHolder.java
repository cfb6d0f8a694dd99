package com.ixvero.listable.views.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;

/**
 * Row holder. draw keeps the bound item, so a click on an attached view reports the view, that
 * item and the row's adapter position to the callback.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private OnItemClickCallback onItemClickCallback;
    private Listable item;

    public BaseViewHolder(View itemView, OnItemClickCallback onItemClickCallback) {
        super(itemView);
        this.onItemClickCallback = onItemClickCallback;
    }

    public void draw(Listable item) {
        this.item = item;
    }

    protected void attachClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (onItemClickCallback != null)
                    onItemClickCallback.onItemClicked(v, item, getAdapterPosition());
            });
        }
    }

    protected View find(int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }
}
