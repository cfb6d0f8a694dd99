/*
 * Pager adapter that builds one pager_item page per ItemPager, loads its image URL with Glide and,
 * when showFavourite is set, shows a wishlist toggle whose clicks flip the item's checked flag and
 * report the position to OnCheckOffer. update swaps in a new list; because getItemPosition always
 * answers POSITION_NONE, the following notifyDataSetChanged makes the pager destroy and
 * re-instantiate every page rather than keep stale ones.
 */
package com.caldara.android.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.caldara.android.R;
import com.caldara.android.controller.interfaces.OnCheckOffer;
import com.caldara.android.model.beans.ItemPager;
import com.caldara.android.view.customcontrolls.CheckableImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class FeaturedPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ItemPager> itemPagers;
    private OnCheckOffer onCheckOffer;
    private boolean showFavourite;

    public FeaturedPagerAdapter(Context context, List<ItemPager> itemPagers, OnCheckOffer onCheckOffer, boolean showFavourite){
        this.mContext=context;
        mLayoutInflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemPagers = itemPagers;
        this.onCheckOffer = onCheckOffer;
        this.showFavourite = showFavourite;
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of pager_item to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return itemPagers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView= mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView= itemView.findViewById(R.id.imageView);
        CheckableImageView wishlist = itemView.findViewById(R.id.img_wishlist);

        Glide.with(mContext).load(itemPagers.get(position).getUrl()).into(imageView);
        if(showFavourite) {
            wishlist.setVisibility(View.VISIBLE);
            // The toggle state is taken from the model each time a page is built, so rebuilt pages
            // reflect earlier clicks.
            wishlist.setChecked(itemPagers.get(position).isChecked());
            wishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured from this instantiateItem call; since pages are rebuilt
                    // on update, it stays aligned with the current list.
                    itemPagers.get(position).setChecked(!itemPagers.get(position).isChecked());
                    onCheckOffer.onOfferChecked(position, wishlist.isChecked());
                }
            });
        }else
            wishlist.setVisibility(View.GONE);

        container.addView(itemView);
        return itemView;
    }

    public void update(List<ItemPager> itemPagers) {
        this.itemPagers = itemPagers;
        notifyDataSetChanged();

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
