/*
 * Presents a list of offers as swipeable pages, one ItemOfferFragment each, with the current
 * offer's note and date range shown above them. newInstance stores the list in the arguments.
 * onViewCreated finds the views, reads the list back and, when the list is present, builds the
 * pager and fills the texts for the first offer. A page-change listener keeps the note and the
 * dates in step with the selected page.
 */
package com.caldara.android.controller.fragments.offers;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.offer.Offer;
import com.caldara.android.view.adapters.OfferPagerAdapter;
import com.caldara.android.view.customcontrolls.ClickableViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailsFragment extends BaseFragment {
    private Context context;

    private static final String KEY_OFFERS = "KEY_OFFERS";
    private List<Offer> offerData;

    private TextView txtNotes;
    private TextView txtDate;
    private ClickableViewPager viewPager;
    private OfferPagerAdapter adapter;
    private TabLayout tabLayout;

    public OfferDetailsFragment() {
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public static OfferDetailsFragment newInstance(List<Offer> offers) {
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_OFFERS, (ArrayList<? extends Parcelable>) offers);
        fragment.setArguments(args);
        return fragment;
    }

    private void prepareViews(View view) {
        txtNotes = view.findViewById(R.id.txt_notes);
        txtDate = view.findViewById(R.id.txt_date);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
    }

    private void setupViewPager() {
        // Uses the child fragment manager because the pages are fragments nested inside this one
        // and follow its lifecycle.
        adapter = new OfferPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < offerData.size(); i++) {
            // Each page gets an empty title, so the tab layout serves only as a page indicator.
            adapter.addFragment(ItemOfferFragment.newInstance(offerData.get(i)),"");
        }
        viewPager.setAdapter(adapter);
        // Passing true keeps the tabs in sync when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        // Forced left-to-right so the indicator order matches the page order even when the app
        // runs in a right-to-left language.
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (offerData.size() <= 1) {
            // With zero or one offer the indicator is hidden; INVISIBLE, unlike GONE, keeps its
            // space in the layout.
            tabLayout.setVisibility(View.INVISIBLE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Uses the Arabic note when the app language is "ar", and the default note
                // otherwise.
                txtNotes.setText(AppUtils.getAppLang(getContext()).equals("ar")?offerData.get(position).getNoteAr():offerData.get(position).getNote());
                // The date text is "from - to"; for example, from "a" and to "b" give "a - b".
                txtDate.setText(String.format("%s - %s", offerData.get(position).getFrom(), offerData.get(position).getTo()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        prepareViews(view);

        offerData = getArguments().getParcelableArrayList(KEY_OFFERS);
        // ViewPager does not call onPageSelected for the initial page, so the texts for page 0 are
        // filled in below. A null list leaves the pager without an adapter. An empty list builds
        // an adapter with no pages and leaves the texts as inflated.
        if (offerData != null) setupViewPager();
        if (offerData != null && offerData.size() > 0) {
            txtNotes.setText(AppUtils.getAppLang(getContext()).equals("ar")?offerData.get(0).getNoteAr():offerData.get(0).getNote());
            txtDate.setText(String.format("%s - %s", offerData.get(0).getFrom(), offerData.get(0).getTo()));
            if (offerData.size() <= 1) {
                tabLayout.setVisibility(View.INVISIBLE);
            }
        }

    }
}
