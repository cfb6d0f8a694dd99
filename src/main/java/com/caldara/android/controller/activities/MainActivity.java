/*
 * Hosts the main screen: a toolbar, a side drawer listed in a RecyclerView, a bottom navigation
 * bar and one frame_layout container into which FragmentUtils swaps each screen. Screens report
 * back over EventBus events such as a new title, a selected drawer row, a bottom tab, a cart
 * refresh, a location result, thumb visibility and back in home; these are delivered only between
 * onStart and onStop. Retrofit calls fetch the profile on each resume, the points barcode at
 * creation and the nearest branch after a location result. Their callbacks check isInFront, which
 * is true only between onResume and onPause, before they touch views. Notification extras are
 * routed to an offer or family screen from onCreate and onNewIntent.
 */
package com.caldara.android.controller.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.tasks.RetrofitTask;
import com.ixvero.listable.views.GeneralStickyListAdapter;
import com.caldara.android.App;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.WishListFragment;
import com.caldara.android.controller.fragments.items.CartFragment;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.fragments.menu.AddressesFragment;
import com.caldara.android.controller.fragments.menu.ContactUsFragment;
import com.caldara.android.controller.fragments.menu.ContectWithUsFragment;
import com.caldara.android.controller.fragments.menu.FAQFragment;
import com.caldara.android.controller.fragments.menu.NotificationFragment;
import com.caldara.android.controller.fragments.menu.OrderHistoryFragment;
import com.caldara.android.controller.fragments.menu.ProfileFragment;
import com.caldara.android.controller.fragments.menu.branches.BranchDetailsFragment;
import com.caldara.android.controller.fragments.menu.branches.BranchesFragment;
import com.caldara.android.controller.fragments.menu.family.FamilyFragment;
import com.caldara.android.controller.fragments.menu.points.PointsFragment;
import com.caldara.android.controller.fragments.offers.OfferDetailsFragment;
import com.caldara.android.controller.helpers.AlertDialogHelper;
import com.caldara.android.controller.helpers.CartHelper;
import com.caldara.android.controller.helpers.OfferHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.interfaces.OnDialogActionClicked;
import com.caldara.android.controller.listeners.ChangeBottomNavigationEvent;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.listeners.LocationResultEvent;
import com.caldara.android.controller.listeners.OnBackPressedInHome;
import com.caldara.android.controller.listeners.ThumbViewsShown;
import com.caldara.android.controller.listeners.UpdateCartEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.FragmentUtils;
import com.caldara.android.controller.utils.PreferencesHelper;
import com.caldara.android.model.beans.DrawerItem;
import com.caldara.android.model.beans.Language;
import com.caldara.android.model.beans.cart.CartResponse;
import com.caldara.android.model.beans.menu.branches.BranchData;
import com.caldara.android.model.beans.menu.branches.nearest.NearestResponse;
import com.caldara.android.model.beans.menu.points.PointsData;
import com.caldara.android.model.beans.menu.points.PointsResponse;
import com.caldara.android.model.beans.offer.OfferDetailsResponse;
import com.caldara.android.model.beans.user.profile.ProfileData;
import com.caldara.android.model.beans.user.profile.ProfileResponse;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the click listener for the toolbar icons, the item callback for drawer rows, the
 * callback for the language dialog, and the OnAPIResponse receiver for the offer and cart helpers
 * built in onCreate.
 */
public class MainActivity extends BaseLocationActivity implements View.OnClickListener, OnItemClickCallback,
        OnDialogActionClicked, OnAPIResponse {

    public static final String EXTRA_OFFER_ID = "EXTRA_OFFER_ID";
    /**
     * handlePossibleNotification reads this extra to choose a route; when its value is
     * EXTRA_TYPE_OFFER, the offer id is read from EXTRA_OFFER_ID.
     */
    public static final String EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE";
    public static final String EXTRA_TYPE_OFFER = "VIEW_OFFER";
    /**
     * Tag passed to the alert dialog and matched in onDialogActionClicked, so the dialog's
     * positive action is recognised as the language switch.
     */
    private static final String DIALOG_CHANGE_LANG = "DIALOG_CHANGE_LANG";
    public static AppCompatActivity myActivity;
    /**
     * Application context, assigned in onCreate and read by the Retrofit setup, toasts, Picasso
     * and the drawer adapter.
     */
    private static Context context;
    /**
     * Set only by a successful nearest-branch response and handed to BranchDetailsFragment when
     * the nearby label is tapped; null until then.
     */
    private BranchData branchData;
    /**
     * These three fields cache the tab fragments, so the bottom bar reuses one instance per tab;
     * homeFragment is also the first screen shown.
     */
    private Fragment familyFragment;
    private Fragment homeFragment;
    private Fragment myListFragment;
    /**
     * Fragment chosen by the last bottom-tab selection; null for the "more" tab, which opens the
     * drawer and does not navigate.
     */
    private Fragment moveToFragment;
    /**
     * Fragment picked by the last drawer row, or the home fragment set in onCreate.
     */
    private Fragment fragment;
    private OfferHelper offerHelper;

    private CartHelper cartHelper;
    public ImageView imgQR;

    private void closeNavDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * The adapter renders these rows; each row's index here is the adapter position that
     * onItemClicked receives.
     */
    private List<DrawerItem> drawerItems;
    /**
     * Index of the checked drawer row, or -1 when none is checked; tapping the checked row again
     * only closes the drawer.
     */
    private int drawerSelectedPosition = -1;

    /**
     * Insertion order fixes the list index. The third argument is the id that onItemClicked
     * switches on, and the last is the tag that ChangeSelectedMenuEvent matches. Share (id 5) is
     * added before rate (id 4), so from index 4 the index and the id differ: tapping row 4 yields
     * id 5, the share intent.
     */
    private void fillDrawerItems() {
        drawerItems.add(new DrawerItem(getString(R.string.profile), R.drawable.ic_user_avatar, 0, "MENU_PROFILE"));
        drawerItems.add(new DrawerItem(getString(R.string.contact_us), R.drawable.ic_contact_us, 1, "MENU_CONTACT_US"));
        drawerItems.add(new DrawerItem(getString(R.string.connect_with_us), R.drawable.ic_connect_with_us, 2, "MENU_CONNECT_WITH_US"));
        drawerItems.add(new DrawerItem(getString(R.string.privacy_policy), R.drawable.ic_policy, 3, "MENU_PRIVACY_POLICY"));
        drawerItems.add(new DrawerItem(getString(R.string.share_the_app), R.drawable.ic_share, 5, "MENU_SHARE_OUR_APP"));
        drawerItems.add(new DrawerItem(getString(R.string.rate_our_app), R.drawable.ic_rate_with_us, 4, "MENU_MY_CART"));
    }

    private TextView txtNearby;
    /**
     * Asks the server for the branch nearest the stored user location. On success it slides the
     * nearby label up over the translucent overlay, and a later back press in home can hide them
     * again.
     */
    private void getNearestBranch() {
        showLoading();
        Retrofit retrofit = new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context));
        APIs serviceAPI = retrofit.create(APIs.class);
        Call<NearestResponse> call = serviceAPI.getNearestBranch("v1", AppUtils.getUserLocation(context).getLatitude(),
                AppUtils.getUserLocation(context).getLongitude());
        call.enqueue(new Callback<NearestResponse>() {
            @Override
            public void onResponse(@NonNull Call<NearestResponse> call,
                                   @NonNull Response<NearestResponse> response) {
                // Once the activity is paused, the response only clears the loading indicator and
                // leaves views untouched.
                if (!isInFront) {
                    hideLoading();
                    return;
                }
                if (response.code() == 200 && response.body() != null) {
                    NearestResponse nearestResponse = response.body();
                    if (nearestResponse.getSuccess()) {
                        // Tells onBackPressed that the first back press in home should dismiss the
                        // nearby label instead of leaving the screen.
                        hideThumbViews = true;
                        txtNearby.setVisibility(View.VISIBLE);
                        imgTrans.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp)
                                .duration(500)
                                .playOn(findViewById(R.id.txt_nearby));
                        // Kept so a tap on the label can open this branch's details.
                        branchData = nearestResponse.getData();
                        txtNearby.setText(branchData.getName());
                    }
                }
                // Reached for non-200 codes, empty bodies and unsuccessful results too, so loading
                // always ends.
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<NearestResponse> call,
                                  @NonNull Throwable t) {
                hideLoading();
            }
        });
    }

    private BottomNavigationView bottomNavigationView;
    private DrawerLayout drawerLayout;
    private GeneralStickyListAdapter generalStickyListAdapter;
    private ImageView imgThumb;
    private ImageView imgTrans;
    /**
     * Activation state from the first points entry; showQRDialog treats any value other than 2 as
     * not activated. Until a points response arrives it holds the default 0.
     */
    private int isActivate;
    private String barCode;
    /**
     * True between onResume and onPause; async callbacks test it before updating the UI.
     */
    public boolean isInFront = false;
    private RecyclerView recyclerView;
    private TextView txtMobile;
    private TextView txtName;
    private TextView txtTitle;
    private AlertDialogHelper alertDialogHelper;

    /**
     * Receives results from OfferHelper and CartHelper, which were both given this activity as
     * their callback; results that are failed or arrive while paused are dropped.
     */
    @Override
    public void onAPIResponse(Object data, boolean isSuccessful, String message) {
        if (!isInFront)
            return;
        if (isSuccessful) {
            if (data instanceof OfferDetailsResponse) {
                OfferDetailsResponse offerDetailsResponse = (OfferDetailsResponse) data;
                FragmentUtils.moveToFragment(getSupportFragmentManager(), OfferDetailsFragment.newInstance(offerDetailsResponse.getData().getOffers()), R.id
                        .frame_layout, true);
            } else if (data instanceof CartResponse) {

                CartResponse cartResponse = (CartResponse) data;
                // Cart data is stored only when both the data and its item list are present, so a
                // partial response keeps the previous cart.
                if (cartResponse.getData() != null && cartResponse.getData().getItems() != null) {
                    AppUtils.setCartData(cartResponse.getData().getItems());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. In home, while the nearby label is up, back
        // hides the label instead of leaving.
        if (isNavDrawerOpen()) closeNavDrawer();
        else {
            Fragment fragment = FragmentUtils.getCurrentFragment(getSupportFragmentManager());
            if (fragment instanceof HomeFragment && hideThumbViews) {
                // EventBus's default mode delivers on the posting thread, so onBackPressedInHome
                // in this activity runs before post returns.
                EventBus.getDefault().post(new OnBackPressedInHome(true));
            } else
                super.onBackPressed();
        }
    }

    @Subscribe
    public void onBackPressedInHome(OnBackPressedInHome onBackPressedInHome) {
        // The overlay is visible only while the nearby label is up; otherwise back falls through
        // again, and with hideThumbViews cleared it reaches the default handling.
        if (imgTrans.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .playOn(findViewById(R.id.txt_nearby));
            Handler handler = new Handler();
            // The 500 ms delay matches the slide-out duration, so the views disappear only after
            // the animation ends.
            handler.postDelayed(() -> {
                imgTrans.setVisibility(View.INVISIBLE);
                txtNearby.setVisibility(View.INVISIBLE);
            }, 500);
            hideThumbViews = false;
        } else
            onBackPressed();
    }

    @Subscribe
    public void onChangeBottomNavigation(ChangeBottomNavigationEvent event) {
        // itemId is used as a position in the menu, not as a menu resource id; a value past the
        // item count throws from getItem.
        bottomNavigationView.getMenu().getItem(event.itemId).setChecked(true);
    }

    @Subscribe
    public void onChangeSelectedMenuEvent(ChangeSelectedMenuEvent message) {
        // Every row is unchecked, then only rows whose tag equals menuText are checked. If nothing
        // matches, no row stays checked and drawerSelectedPosition becomes -1.
        drawerSelectedPosition = -1;
        for (int i = 0; i < drawerItems.size(); i++) {
            drawerItems.get(i).setChecked(false);
            if (drawerItems.get(i).getDrawerTag().equals(message.menuText)) {
                drawerItems.get(i).setChecked(true);
                drawerSelectedPosition = i;
            }
        }
        closeNavDrawer();
        // Redraws the rows so the new checked state is visible.
        generalStickyListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A single dispatcher for every toolbar and overlay view registered in prepareViews; ids
        // that have no case are ignored.
        switch (v.getId()) {
            case R.id.img_thumb: {
                showNearbyBranch();
                animateThumb();
                break;
            }
            case R.id.txt_nearby: {
                // Hides the nearby label through the same event the back press uses, then opens
                // the stored branch.
                EventBus.getDefault().post(new OnBackPressedInHome(true));
                FragmentUtils.moveToFragment(getSupportFragmentManager(), BranchDetailsFragment.newInstance(branchData), R.id.frame_layout, true);
                break;
            }
            case R.id.img_home: {
                Fragment fragment = FragmentUtils.getCurrentFragment(getSupportFragmentManager());
                // Home is not stacked again when it is already the current screen.
                if (!(fragment instanceof HomeFragment)) {
                    FragmentUtils.moveToFragment(getSupportFragmentManager(), new HomeFragment(), R.id.frame_layout, true);
                }
                break;
            }
            case R.id.img_facebook: {
                String url = "https://www.facebook.com/exampleshop/";
                openUrl(url);
                break;
            }
            case R.id.img_menu: {
                menuClicked();
                break;
            }

            case R.id.img_cart: {
                FragmentUtils.moveToFragment(getSupportFragmentManager(), new CartFragment(), R.id.frame_layout, true);
                break;
            }
            case R.id.img_qr: {
                showQRDialog();
                break;
            }

            case R.id.img_lang: {
                // Only asks for confirmation; the language switch runs in onDialogActionClicked
                // once the dialog reports DIALOG_CHANGE_LANG.
                alertDialogHelper.showAlertDialog(getString(R.string.change_lang), DIALOG_CHANGE_LANG,
                        getString(R.string.msg_change_lang), getString(R.string.yes), getString(R.string.cancel), this);
                break;
            }
            case R.id.notifications: {
                FragmentUtils.moveToFragment(getSupportFragmentManager(), new NotificationFragment(), R.id.frame_layout, true);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = getApplicationContext();

        // Helpers receive a weak reference rather than a strong one to the activity.
        WeakReference<Activity> activity = new WeakReference<>(this);
        alertDialogHelper = new AlertDialogHelper(activity);

        offerHelper = new OfferHelper(activity,this);
        cartHelper = new CartHelper(activity,this);
        // The cart is fetched once at creation; later refreshes come from UpdateCartEvent, and the
        // result lands in onAPIResponse.
        cartHelper.setApiType("GET");
        cartHelper.getCart();

        // initializeViews must run first: it creates drawerItems and finds the views that
        // prepareBottomNavigation, setupDrawer and the callbacks use.
        initializeViews();
        prepareBottomNavigation();
        homeFragment = new HomeFragment();
        fragment = homeFragment;
        // Only this first placement passes false; every later navigation in this class passes
        // true.
        FragmentUtils.moveToFragment(getSupportFragmentManager(), fragment, R.id.frame_layout, false);
        // isActivate is assigned only inside the points response, so at this point it still holds
        // 0 and the points request always runs on creation.
        if(isActivate != 2)
            showQRDialog();
        handlePossibleNotification(getIntent(), savedInstanceState);
         // The thumb gets a rubber-band animation one second after creation.
         new Handler().postDelayed(() -> YoYo.with(Techniques.RubberBand)
                .duration(500)
                .playOn(findViewById(R.id.img_thumb)), 1000);
    }

    @Override
    public void onDialogActionClicked(String actionType) {
        switch (actionType) {
            case DIALOG_CHANGE_LANG: {
                String currentLang = PreferencesHelper.loadLang(context).languageCode;
                // Toggles between two codes: "ar" becomes "en", while "en" or any other code
                // becomes "ar".
                String newLang = currentLang.equals("ar") ? "en" : "ar";
                App.changeLanguage(context, new Language(newLang));
                // The activity is restarted so its views are rebuilt for the new language.
                restartActivity(MainActivity.class);
                break;
            }
        }
    }

    @Override
    public void onItemClicked(View view, Listable object, int position) {
        // A tap on the already checked row only closes the drawer, so the current screen is not
        // recreated.
        if (position == drawerSelectedPosition) {
            closeNavDrawer();
            return;
        }
        // The switch uses the id stored in the DrawerItem, not the list position; a row whose id
        // has no case leaves fragment at its previous value.
        int menuItem = ((DrawerItem) object).getPosition();
        switch (menuItem) {
            case 555000:
                fragment = new HomeFragment();
                break;
            case 0:
                fragment = ProfileFragment.newInstance("FRAGMENT_FROM_MENU");
                break;
            case 111:
                fragment = new PointsFragment();
                break;
            case 444444:
                fragment = new NotificationFragment();
                break;
            case 8888:
                fragment = new FamilyFragment();
                break;
            case 5555:
                fragment = new OrderHistoryFragment();
                break;
            case 33333:
                fragment = new BranchesFragment();
                break;
            case 444:
                fragment = new CartFragment();
                break;
            case 222222:
                fragment = new AddressesFragment();
                break;
            case 3:
                fragment = new FAQFragment();
                break;
            case 2: {
                fragment = new ContectWithUsFragment();
                break;
            }
            case 4: {
                // Opens the store app's page for this package. If no app can handle the market
                // URI, startActivity throws ActivityNotFoundException and the web store page is
                // opened instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                break;
            }
            case 5: {
                // Shares the hint text followed by the store link as plain text; startActivity is
                // called directly, with no chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", getString(R.string.hint_share_app),
                        "http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }
            case 1: {
                fragment = new ContactUsFragment();
                break;
            }
        }
        // The share and rate rows (ids 5 and 4) open other apps: they are never marked selected and
        // never move to a fragment, so the checked row and the title stay as they were.
        if (menuItem != 4 && menuItem != 5) {
            for (int i = 0; i < drawerItems.size(); i++)
                drawerItems.get(i).setChecked(false);
            // position indexes drawerItems directly, so adapter rows must map one to one onto list
            // entries.
            drawerItems.get(position).setChecked(true);
            drawerSelectedPosition = position;
            txtTitle.setText(drawerItems.get(position).getDrawerTitle());
            // The row and the title are updated even when fragment is null; only the navigation is
            // skipped.
            if (fragment != null)
                FragmentUtils.moveToFragment(getSupportFragmentManager(), fragment, R.id.frame_layout, true);
        }
        closeNavDrawer();
        generalStickyListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onLocationResult(LocationResultEvent locationResultEvent) {
        // Each location result triggers a fresh nearest-branch request.
        getNearestBranch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing null skips the restored-state check, so a new notification intent is always
        // handled.
        handlePossibleNotification(intent, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, pending callbacks stop touching views.
        isInFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isInFront = true;
        // The profile is re-fetched on every resume, so name and phone reflect edits made on other
        // screens.
        getUserProfile();
    }

    @Override
    public void onStart() {
        // Registration is paired with unregister in onStop, so events posted while stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Cleared so the back press after a restart does not wait for a label that is no longer
        // shown.
        hideThumbViews = false;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * True while the nearby label is shown in home; it makes the back press hide the label first.
     */
    private boolean hideThumbViews = false;
    @Subscribe
    public void onThumbViews(ThumbViewsShown thumbViewsShown) {
        // Showing brings back only the thumb; hiding removes the thumb, overlay and label and
        // clears hideThumbViews, so back is no longer intercepted.
        if (thumbViewsShown.isShown)
            imgThumb.setVisibility(View.VISIBLE);
        else {
            imgThumb.setVisibility(View.GONE);
            imgTrans.setVisibility(View.GONE);
            txtNearby.setVisibility(View.GONE);
            hideThumbViews = false;
        }
    }

    @Subscribe
    public void onTitleChangeEvent(ChangeTitleEvent changeTitleEvent) {
        txtTitle.setText(changeTitleEvent.title);
    }

    /**
     * Needs drawerItems filled and recyclerView found; the adapter reports taps back through
     * onItemClicked.
     */
    public void setupDrawer() {
        generalStickyListAdapter = new GeneralStickyListAdapter(context, drawerItems, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(generalStickyListAdapter);
    }

    @Subscribe
    public void updateCartEvent(UpdateCartEvent updateCartEvent) {
        // Another screen changed the cart, so it is fetched again and the result is stored through
        // onAPIResponse.
        cartHelper.setApiType("GET");
        cartHelper.getCart();
    }

    /**
     * Last points response received; its first entry supplies isActivate and barCode.
     */
    private PointsResponse pointsResponse;
    /**
     * Routes a notification intent to its screen. It bails out when the activity is being
     * restored, when the type extra is absent, or when the task was relaunched from recents, so
     * one notification is not replayed.
     */
    private void handlePossibleNotification(Intent intent, Bundle savedInstanceState) {

        if(savedInstanceState != null) {
            /* Do not handle any notification yet if the activity is restored */
            return;
        }

        if(!intent.hasExtra(EXTRA_NOTIFICATION_TYPE)) {
            /* No notification in the activity intent */
            return;
        }

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks a launch from the recent-tasks list, which
        // carries the original intent and its extras again.
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            /* Do not re-launch the notification on restore from history */
            return;
        }

        String notificationType = intent.getStringExtra(EXTRA_NOTIFICATION_TYPE);
        switch(notificationType) {
            case EXTRA_TYPE_OFFER: {
                String offerId = intent.getStringExtra(EXTRA_OFFER_ID);
                // The offer is loaded asynchronously; onAPIResponse opens OfferDetailsFragment
                // when the OfferDetailsResponse arrives.
                offerHelper.offerDetails(offerId);
                break;
            }

            case "FAMILY": {
                FragmentUtils.moveToFragment(getSupportFragmentManager(), new FamilyFragment(), R.id.frame_layout, true);
                break;
            }
        }
    }

    /**
     * Fetches the points record and, when the first entry is not activated, shows its barcode
     * image in a full-screen white dialog. When the state is 2 the request still runs, but it only
     * refreshes isActivate and barCode and no dialog appears.
     */
    public void showQRDialog() {

        showLoading();

        Retrofit retrofit = new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context));
        APIs serviceAPI = retrofit.create(APIs.class);

        try {
            Call<PointsResponse> call = serviceAPI.getPoints("v1");

            try {
                call.enqueue(new Callback<PointsResponse>() {
                    @Override
                    public void onFailure(Call<PointsResponse> call, Throwable t) {
                        // Network failure clears loading and shows a generic error toast.
                        System.out.println(t.getCause());
                        hideLoading();
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onResponse(@NonNull Call<PointsResponse> call,
                                           @NonNull Response<PointsResponse> response) {

                        if (response.code() == 200 && response.body() != null) {
                            pointsResponse = response.body();

                            // Only the first entry in the data list is read; an empty or missing
                            // list leaves isActivate and barCode unchanged.
                            if (pointsResponse.getSuccess() && pointsResponse.getData() != null && pointsResponse.getData().size() > 0) {
                                PointsData singleData = pointsResponse.getData().get(0);
                                isActivate = singleData.getIsActivated();
                                barCode = singleData.getBarcode();

                                // Show the barcode full screen while the account isn't activated
                                if(isActivate != 2 && !isFinishing()){

                                    // The dialog uses a Holo light dialog theme with the title bar
                                    // removed before content is added.
                                    final Dialog nagDialog = new Dialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog);
                                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    nagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface arg0) {

                                        }
                                    });

                                    ImageView iv = new ImageView(MainActivity.this);
                                    // Picasso loads barCode as an image location into the view
                                    // asynchronously, so the dialog can appear before the image
                                    // does.
                                    Picasso.with(context).load(barCode).into(iv);

                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);

                                    LinearLayout layout = new LinearLayout(getApplicationContext());
                                    layout.setOrientation(LinearLayout.VERTICAL);
                                    layout.setGravity(Gravity.CENTER);
                                    layout.setBackgroundColor(Color.WHITE);

                                    LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);

                                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    // setPadding takes pixels, so the 70-pixel margin around the
                                    // barcode varies in physical size with screen density.
                                    iv.setPadding(70, 70, 70, 70);

                                    layout.addView(iv, layoutParamsImage);

                                    // Both the layout and the image match the parent, so the white
                                    // background fills the dialog and the barcode is centred
                                    // within it.
                                    nagDialog.addContentView(layout, layoutParams);
                                    nagDialog.show();
                                }
                            }

                        }

                        // Runs for every response, including non-200 codes and unsuccessful
                        // bodies, so loading always ends.
                        hideLoading();
                    }
                });
            } catch (Exception e) {
                System.out.println("Exception");
            }
        } catch (Exception e) {
            System.out.println("Exception");
        }

    }

    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Maps each tab to a cached fragment created on first use; the "more" tab opens the drawer
     * instead of navigating.
     */
    private void prepareBottomNavigation() {
        bottomNavigationView = findViewById(R.id.navigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (homeFragment == null)
                        homeFragment = new HomeFragment();
                    moveToFragment = homeFragment;
                    break;
                case R.id.navigation_my_list:
                    if (myListFragment == null)
                        myListFragment = new WishListFragment();
                    moveToFragment = myListFragment;
                    break;
                case R.id.navigation_family:
                    if (familyFragment == null)
                        familyFragment = new FamilyFragment();
                    moveToFragment = familyFragment;
                    break;
                case R.id.navigation_more:
                    // The field is cleared so the navigation below is skipped for "more".
                    moveToFragment = null;

                    if (drawerLayout != null){
                        drawerLayout.openDrawer(Gravity.START);
                    }
                    break;
                default:
                    break;
            }

            if (moveToFragment != null)
                FragmentUtils.moveToFragment(getSupportFragmentManager(), moveToFragment, R.id.frame_layout, true);

            // Returning true lets BottomNavigationView mark the tapped item as selected, including
            // "more".
            return true;

        });
    }

    /**
     * Finds the toolbar and overlay views and points their clicks at onClick.
     */
    private void prepareViews() {
        ImageView imgMenu = findViewById(R.id.img_menu);
        ImageView imgSearch = findViewById(R.id.img_search);
        ImageView imgCart = findViewById(R.id.img_cart);
        ImageView imgLang = findViewById(R.id.img_lang);
        imgQR = findViewById(R.id.img_qr);

        View imgHome = findViewById(R.id.img_home);
        View imgNotification = findViewById(R.id.notifications);
        View imgFacebook = findViewById(R.id.img_facebook);


        imgHome.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgNotification.setOnClickListener(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so swipe gestures cannot open the drawer; only the openDrawer calls from
        // the menu icon and the "more" tab can open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        recyclerView = findViewById(R.id.rv);
        txtTitle = findViewById(R.id.txt_title);
        txtName = findViewById(R.id.txt_name);
        txtMobile = findViewById(R.id.txt_mobile);
        imgTrans = findViewById(R.id.img_trans);
        imgThumb = findViewById(R.id.img_thumb);
        txtNearby = findViewById(R.id.txt_nearby);

        imgThumb.setOnClickListener(this);
        txtNearby.setOnClickListener(this);

        imgMenu.setOnClickListener(this);
        imgQR.setOnClickListener(this);
        imgCart.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgLang.setOnClickListener(this);
    }

    /**
     * Creates drawerItems before fillDrawerItems adds to it, and runs prepareViews before
     * setupDrawer because the adapter needs recyclerView.
     */
    private void initializeViews() {
        drawerItems = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        setSupportActionBar(toolbar);

        prepareViews();
        fillDrawerItems();
        setupDrawer();
        if (drawerSelectedPosition != -1) {
            drawerItems.get(drawerSelectedPosition).setChecked(true);
            txtTitle.setText(drawerItems.get(drawerSelectedPosition).getDrawerTitle());
        }
    }

    /**
     * False when the layout is missing, so callers treat that case as closed.
     */
    private boolean isNavDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Toggles the drawer. Before opening, it hides the soft keyboard from whichever view holds
     * focus and redraws the rows so checked states are current.
     */
    private void menuClicked() {
        if (drawerLayout != null) {
            if (!isNavDrawerOpen()) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                drawerLayout.openDrawer(Gravity.START);
                generalStickyListAdapter.notifyDataSetChanged();
            } else
                closeNavDrawer();
        }
    }

    /**
     * Fetches the user profile. On success it stores the profile through AppUtils and shows the
     * name and phone in the header views; failures are ignored silently.
     */
    public void getUserProfile() {
        Retrofit retrofit = new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context));
        APIs serviceAPI = retrofit.create(APIs.class);
        Call<ProfileResponse> call = serviceAPI.getUserProfile("v1");
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onFailure(@NonNull Call<ProfileResponse> call,
                                  @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull Call<ProfileResponse> call,
                                   @NonNull Response<ProfileResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    // The isInFront check comes after the status check, so a response that arrives
                    // while paused is neither stored nor shown.
                    if (!isInFront)
                        return;
                    ProfileResponse profileResponse = response.body();
                    if (profileResponse.getSuccess()) {
                        ProfileData profileData = profileResponse.getData();
                        AppUtils.setProfileData(context, profileData);
                        txtName.setText(profileData.getName());
                        txtMobile.setText(profileData.getPhone());
                    }
                }
            }
        });


    }



}
