/*
 * Turns a list of Listable items into list rows. getItemViewType hands back the position, so
 * onCreateViewHolder receives a position, reads that item's HolderClass, inflates its layout and
 * builds the holder by reflection, giving it either the fragment or the click callback.
 * onBindViewHolder then passes the item to the holder's draw.
 */
package com.ixvero.listable.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.model.HolderClass;
import com.ixvero.listable.views.viewholders.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public class GeneralListAdapter extends RecyclerArrayAdapter<Listable, BaseViewHolder> {

    protected Fragment fragment;

    public GeneralListAdapter(Context context, List<? extends Listable> documents, OnItemClickCallback onItemClickCallback) {
        super(context, onItemClickCallback);
        // The raw Collection cast lets a list of any Listable subtype reach addAll, which is typed
        // for Listable.
        addAll((Collection) documents);
    }

    public GeneralListAdapter(Context context, List<? extends Listable> documents, OnItemClickCallback onItemClickCallback, Fragment fragment) {
        this(context, documents, onItemClickCallback);
        // With the three-argument constructor this field stays null, and that null is what
        // fragment-style holders receive.
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions. For
        // example, position 3 gives type 3, and onCreateViewHolder then reads item 3.
        return position;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.draw(mItems.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Listable item = mItems.get(viewType);
            HolderClass holderClass = item.getListItemType();
            View v = mInflater.inflate(holderClass.layoutResId, parent, false);
            BaseViewHolder viewHolder;
            // The holder class must declare a public constructor taking either (View, Fragment) or
            // (View, OnItemClickCallback), matching this flag.
            if (holderClass.isFragment) {
                //Holder Class is expecting a fragment
                viewHolder = (BaseViewHolder) holderClass.viewHolderClass.getConstructor(View.class, Fragment.class).newInstance(v, fragment);
            } else {
                //Holder Class is expecting a call back
                viewHolder = (BaseViewHolder) holderClass.viewHolderClass.getConstructor(View.class, OnItemClickCallback.class).newInstance(v, mOnItemClickCallback);
            }
            return viewHolder;
        } catch (Exception e) {
            // Inflation or reflection failures, such as a missing constructor, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }

    }
}
