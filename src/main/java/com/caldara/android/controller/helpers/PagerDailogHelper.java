/*
 * Shows a full-screen, untitled dialog holding a swipeable pager of ItemPager entries, with a tab
 * strip as page indicator, opened at a chosen page. Tapping outside does not close it. The
 * activity comes from the weak reference, and the OnCheckOffer listener goes straight to
 * FeaturedPagerAdapter.
 */
package com.caldara.android.controller.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.caldara.android.R;
import com.caldara.android.controller.interfaces.OnCheckOffer;
import com.caldara.android.model.beans.ItemPager;
import com.caldara.android.view.adapters.FeaturedPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class PagerDailogHelper {
    private WeakReference<Activity> mReference;

    public PagerDailogHelper(WeakReference<Activity> reference) {
        this.mReference = reference;
    }

    public void showDialog(int position, List<ItemPager> list, OnCheckOffer checkOffer) {
        Activity mActivity = mReference.get();
        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_pager);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FeaturedPagerAdapter pagerAdapter = new FeaturedPagerAdapter(mActivity.getApplicationContext(), list, checkOffer, false);
        ViewPager viewPager = mDialog.findViewById(R.id.view_pager);
        TabLayout tabLayout = mDialog.findViewById(R.id.tab_layout);
        // The tab layout is bound to the pager before the adapter is set, and with autoRefresh
        // true it follows later adapter changes. Forcing LTR stops the tab strip from being
        // mirrored in right-to-left locales.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position, true);
        mDialog.show();

    }

}
