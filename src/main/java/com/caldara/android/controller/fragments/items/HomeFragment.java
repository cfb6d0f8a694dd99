/*
 * Builds the home screen: an auto-rotating slider of featured offers, a two-column grid of
 * sections, and four shortcut tiles. Two network requests fill the screen in parallel:
 * getSliderItems feeds setupViewPager, and getSections feeds drawSections. The fields that hold
 * the loaded data outlive the view, so a recreated view redraws from them instead of fetching
 * again. The rotation runnable is posted from onResume or from the slider reply, whichever finds
 * the slides loaded while resumed, and onPause removes it. Offer check toggles from the pager come
 * back through onOfferChecked, which updates the cart and the page state.
 */
package com.caldara.android.controller.fragments.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.fragments.menu.branches.BranchesFragment;
import com.caldara.android.controller.fragments.menu.points.PointsFragment;
import com.caldara.android.controller.fragments.offers.OfferFragment;
import com.caldara.android.controller.helpers.CartHelper;
import com.caldara.android.controller.helpers.PagerDailogHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.interfaces.OnCheckOffer;
import com.caldara.android.controller.listeners.ChangeBottomNavigationEvent;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.listeners.ThumbViewsShown;
import com.caldara.android.controller.listeners.UpdateCartEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.Constants;
import com.caldara.android.model.beans.ItemPager;
import com.caldara.android.model.beans.home.sections.SectionsData;
import com.caldara.android.model.beans.home.sections.SectionsResponse;
import com.caldara.android.model.beans.home.slider.SliderData;
import com.caldara.android.model.beans.home.slider.SliderResponse;
import com.caldara.android.view.adapters.FeaturedPagerAdapter;
import com.caldara.android.view.customcontrolls.ClickableViewPager;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnCheckOffer, OnAPIResponse {
    private RecyclerView recyclerView;
    private FeaturedPagerAdapter adapter;
    private Context context;
    private Handler handler;
    private ClickableViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Set from the slider reply. The rotation runnable reads its size, and onOfferChecked indexes
     * it by page position, so it must keep the same order as itemPagers.
     */
    private List<SliderData> sliderData;
    /**
     * Kept after the view is destroyed so onViewCreated can redraw the grid without a new request.
     */
    private List<SectionsData> sectionsData;
    private PagerDailogHelper pagerDailogHelper;
    private CartHelper cartHelper;
    /**
     * One entry per slide, built in slide order by setupViewPager. Its checked flags are the state
     * the pager adapter shows.
     */
    private List<ItemPager> itemPagers;

    /**
     * Advances the slider one page and wraps at the end. For example, with 3 slides on page 2, 2 +
     * 1 = 3 is not below 3, so it jumps back to page 0.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getCurrentItem() + 1 < sliderData.size())
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1), true);
            else
                viewPager.setCurrentItem(0, true);
            // Reposts itself every 5 seconds, so rotation continues until onPause removes it from
            // the handler.
            handler.postDelayed(this, 5 * 1000);
        }
    };


    private void getSliderItems() {
        // This request sends the FCM token as well as the OAuth token, unlike the sections
        // request.
        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context), AppUtils.getFCMToken(context))
                .create(APIs.class)
                .getSliderItems("v1")
                .enqueue(new Callback<SliderResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SliderResponse> call, @NonNull Response<SliderResponse> response) {
                        // The reply can arrive after the fragment is detached; isAdded guards
                        // every view access below.
                        if (isAdded() && response.code() == 200 && response.body() != null) {
                            SliderResponse sliderResponse = response.body();
                            if (sliderResponse.getSuccess()) {
                                sliderData = sliderResponse.getData();
                                setupViewPager(sliderData);
                                // Slides that arrive after onResume start the rotation here.
                                if (isResumed()) {
                                    // A new Handler is bound to the thread creating it; onPause
                                    // removes the runnable from whichever handler is current.
                                    handler = new Handler();
                                    handler.postDelayed(runnable, 5 * 1000);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SliderResponse> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Fetches the home sections; on success the list is stored and drawn, and on failure
     * handleError is called with true.
     */
    private void getSections() {
        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context))
                .create(APIs.class)
                .getSections("v1")
                .enqueue(new Callback<SectionsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SectionsResponse> call, @NonNull Response<SectionsResponse> response) {
                        if (isAdded() && response.code() == 200 && response.body() != null) {
                            SectionsResponse sectionsResponse = response.body();
                            if (sectionsResponse.getSuccess()) {
                                sectionsData = sectionsResponse.getData();
                                drawSections(sectionsData);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SectionsResponse> call, @NonNull Throwable t) {
                        handleError(HomeFragment.this, true);
                    }
                });
    }

    private void drawSections(List<SectionsData> data) {
        // The data is copied into a List of Listable because drawItems takes that type, which
        // SectionsData satisfies.
        List<Listable> items = new ArrayList<>();
        items.addAll(data);
        // Two columns stacked vertically, so cells of different heights pack without row gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The shared list adapter is attached before drawItems fills it.
        recyclerView.setAdapter(generalStickyListAdapter);
        drawItems(items);
    }

    /**
     * Each shortcut has an image, a label and a container, and all three route to onClick, so a
     * tap anywhere on the tile acts the same.
     */
    private void prepareViews(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        recyclerView = view.findViewById(R.id.rv);
        //offers
        view.findViewById(R.id.img_offers).setOnClickListener(this);
        view.findViewById(R.id.txt_offers).setOnClickListener(this);
        view.findViewById(R.id.lin_offers).setOnClickListener(this);
        //branches
        view.findViewById(R.id.img_branches).setOnClickListener(this);
        view.findViewById(R.id.txt_branches).setOnClickListener(this);
        view.findViewById(R.id.lin_branches).setOnClickListener(this);
        //points
        view.findViewById(R.id.img_points).setOnClickListener(this);
        view.findViewById(R.id.txt_points).setOnClickListener(this);
        view.findViewById(R.id.lin_points).setOnClickListener(this);
        //notification
        view.findViewById(R.id.img_notifications).setOnClickListener(this);
        view.findViewById(R.id.txt_notifications).setOnClickListener(this);
        view.findViewById(R.id.lin_notification).setOnClickListener(this);
    }

    private void setupViewPager(List<SliderData> data) {
        // A fresh list on each call replaces any earlier pages; 3 slides give 3 ItemPager entries
        // at positions 0 to 2, matching sliderData indexes.
        itemPagers = new ArrayList<>();
        for (SliderData sliderData : data) {
            itemPagers.add(new ItemPager(sliderData.getUrl(), sliderData.getId()));
        }
        // The fragment is passed in as the OnCheckOffer implementer, which is how page check taps
        // reach onOfferChecked.
        adapter = new FeaturedPagerAdapter(context, itemPagers,
                this, false);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);
        // Keeps the indicator row left to right whatever the locale direction, so dot order
        // follows page order.
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    @Override
    public void onAPIResponse(Object object, boolean success, String message) {
        if (!isAdded()) return;
    }

    @Override
    public void onClick(View v) {
        // The image, text and container ids of one tile share a case.
        switch (v.getId()) {
            case R.id.img_notifications:
            case R.id.lin_notification:
            case R.id.txt_notifications:
                // Opens the store site in whatever app handles the view intent, outside this
                // activity.
                Uri uri = Uri.parse("https://online-store.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.img_points:
            case R.id.lin_points:
            case R.id.txt_points:
                // Each shortcut swaps a new fragment into R.id.frame_layout through moveToFragment
                // with the same true flag.
                moveToFragment(new PointsFragment(), R.id.frame_layout,
                        true);
                break;
            case R.id.img_branches:
            case R.id.lin_branches:
            case R.id.txt_branches:
                moveToFragment(new BranchesFragment(), R.id.frame_layout,
                        true);
                break;
            case R.id.lin_offers:
            case R.id.txt_offers:
            case R.id.img_offers:
                moveToFragment(new OfferFragment(), R.id.frame_layout,
                        true);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is only set here, so the request methods must run after this line.
        context = getActivity();
        // These events tell the hosting screen to update its title, menu selection, thumb views
        // and bottom tab for home.
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.home)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_HOME"));
        EventBus.getDefault().post(new ThumbViewsShown(true));
        EventBus.getDefault().post(new ChangeBottomNavigationEvent(Constants.BottomNavigation.POSITION_HOME));
        prepareViews(view);
        // A non-null adapter means the data was loaded for an earlier view of this fragment, so
        // the grid is redrawn from sectionsData.
        if (generalStickyListAdapter == null)
            getSections();
        else
            drawSections(sectionsData);
        // The same reuse for the slider: an existing pager adapter means sliderData is already
        // loaded.
        if (adapter == null)
            getSliderItems();
        else
            setupViewPager(sliderData);
        // The helpers hold the activity only weakly. They are created after the requests start,
        // which works because the replies arrive asynchronously.
        pagerDailogHelper = new PagerDailogHelper(new WeakReference<>(getActivity()));
        cartHelper = new CartHelper(new WeakReference<>(getActivity()), this);
    }

    @Override
    public void onItemClicked(View view, Listable data, int position) {
        // Only section cells navigate, opening a category screen with that section's categories.
        if (data instanceof SectionsData) {
            moveToFragment(CategoryFragment.newInstance(((SectionsData) data).getCategories()), R.id.frame_layout,
                    true);
        }
    }

    @Override
    public void onStop() {
        // Undoes the ThumbViewsShown(true) posted in onViewCreated.
        EventBus.getDefault().post(new ThumbViewsShown(false));
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation starts here if slides were loaded before this resume; slides that arrive later
        // start it when their reply comes.
        if (sliderData != null) {
            handler = new Handler();
            handler.postDelayed(runnable, 5 * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // handler stays null if rotation never started, such as when no slides have loaded yet.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onOfferChecked(final int position, final boolean isInCart) {
        // Cart and pager updates are made on the UI thread, whatever thread the callback comes
        // from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isInCart is the state before the tap: true removes the slide's id from the cart,
                // and false adds it with quantity 1.
                if (isInCart)
                    cartHelper.remove(sliderData.get(position).getId());
                else
                    cartHelper.addTocart(sliderData.get(position).getId(), 1);
                EventBus.getDefault().post(new UpdateCartEvent());
                // The flag is flipped to the new state, so a page that was in the cart becomes
                // unchecked, then the adapter redraws.
                itemPagers.get(position).setChecked(!isInCart);
                adapter.update(itemPagers);
            }
        });
    }
}
