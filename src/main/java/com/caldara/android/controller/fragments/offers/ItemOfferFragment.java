/*
 * Shows a single offer as one page, with its images in a pager and a check control that adds the
 * offer to the cart or removes it. newInstance stores the Offer in the arguments, and
 * onViewCreated reads it back and posts title, menu and thumbnail-visibility events. onViewCreated
 * then builds the pager and creates the dialog and cart helpers. FeaturedPagerAdapter gets this
 * fragment as its OnCheckOffer, so taps arrive in onOfferChecked. That method updates the cart,
 * broadcasts UpdateCartEvent and flips the checked flag of the page.
 */
package com.caldara.android.controller.fragments.offers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.helpers.CartHelper;
import com.caldara.android.controller.helpers.PagerDailogHelper;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.interfaces.OnCheckOffer;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.listeners.ThumbViewsShown;
import com.caldara.android.controller.listeners.UpdateCartEvent;
import com.caldara.android.model.beans.ItemPager;
import com.caldara.android.model.beans.offer.Offer;
import com.caldara.android.view.adapters.FeaturedPagerAdapter;
import com.caldara.android.view.customcontrolls.ClickableViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemOfferFragment extends BaseFragment implements OnCheckOffer, OnAPIResponse {

    private Context context;
    private ClickableViewPager viewPager;
    private FeaturedPagerAdapter adapter;
    /**
     * Backing list of the pager adapter; it holds exactly one ItemPager, built from the offer's
     * images and id.
     */
    private List<ItemPager> urls;
    private PagerDailogHelper pagerDailogHelper;

    private static final String KEY_OFFER = "KEY_OFFER";
    private Offer offerData;
    private CartHelper cartHelper;

    public ItemOfferFragment() {
    }

    /**
     * The Offer travels in the arguments Bundle, so it is still available when the system
     * recreates the fragment.
     */
    public static ItemOfferFragment newInstance(Offer product) {
        ItemOfferFragment fragment = new ItemOfferFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_OFFER, product);
        fragment.setArguments(args);
        return fragment;
    }

    private void prepareViews(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        recyclerView = view.findViewById(R.id.rv);
    }

    private void setupViewPager(Offer offer) {
        urls = new ArrayList<>();
        // getId returns a boxed number; intValue turns it into the int that ItemPager takes.
        urls.add(new ItemPager(offer.getImages(), offer.getId().intValue()));
        adapter = new FeaturedPagerAdapter(context, urls, this, true);
        viewPager.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_fragment_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        offerData = getArguments().getParcelable(KEY_OFFER);
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.offers)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_HOME"));
        EventBus.getDefault().post(new ThumbViewsShown(false));
        prepareViews(view);
        setupViewPager(offerData);

        WeakReference<Activity> weakReference = new WeakReference<Activity>(getActivity());
        pagerDailogHelper = new PagerDailogHelper(weakReference);

        // cartHelper is assigned after the pager is set up. The check callbacks rely on it, and
        // they come only from user taps once the view is showing.
        cartHelper = new CartHelper(weakReference, this);
    }

    @Override
    public void onOfferChecked(int position, boolean isChecked) {
        if (isChecked) {
            cartHelper.remove(offerData.getId());
        } else {
            cartHelper.addTocart(offerData.getId(), 1);
        }
        EventBus.getDefault().post(new UpdateCartEvent());
        urls.get(position).setChecked(!isChecked);
        // Redraws the pager so the check control shows the new flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAPIResponse(Object result, boolean isSuccess, String message) {

    }
}
