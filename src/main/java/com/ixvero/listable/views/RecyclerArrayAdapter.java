package com.ixvero.listable.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvero.listable.interfaces.OnItemClickCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter backed by a list of items. Subclasses inflate rows with mInflater and hand
 * mOnItemClickCallback to their view holders.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItems = new ArrayList<>();
    protected LayoutInflater mInflater;
    protected OnItemClickCallback mOnItemClickCallback;

    public RecyclerArrayAdapter(Context context, OnItemClickCallback onItemClickCallback) {
        mInflater = LayoutInflater.from(context);
        mOnItemClickCallback = onItemClickCallback;
    }

    public void addAll(Collection<? extends T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list, so changes made to it show after notifyDataSetChanged.
     */
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
