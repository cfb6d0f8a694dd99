package com.caldara.android.controller.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvero.listable.interfaces.Configurable;
import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.interfaces.OnItemClickCallback;
import com.ixvero.listable.views.GeneralStickyListAdapter;
import com.ixvero.listable.views.dialogs.MyProgressBar;
import com.caldara.android.R;
import com.caldara.android.controller.utils.FragmentUtils;

import java.util.List;

/**
 * Base of the app's screens. It binds the list (R.id.rv) and the pull-to-refresh container
 * (R.id.swipe_refresh) of any layout that has them, and holds the shared progress, message and
 * navigation helpers. generalStickyListAdapter outlives the view, so a fragment coming back from
 * the back stack can show its list again without a new request.
 */
public abstract class BaseFragment extends Fragment implements OnItemClickCallback, Configurable,
        SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected GeneralStickyListAdapter generalStickyListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyProgressBar progressBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv);
        if (recyclerView != null && recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Pull to refresh stays off until the fragment asks for it with hasPullRefresh(true).
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * A layout manager the fragment has set is kept.
     */
    protected void drawItems(List<Listable> items) {
        generalStickyListAdapter = new GeneralStickyListAdapter(getActivity(), items, this);
        if (recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(generalStickyListAdapter);
    }

    @Override
    public void onItemClicked(View v, Listable item, int position) {
    }

    /**
     * Subclasses reload here and call refreshingDone when the reply arrives.
     */
    @Override
    public void onRefresh() {
    }

    protected void refreshingDone() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    protected void moveToFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentUtils.moveToFragment(getActivity().getSupportFragmentManager(), fragment, containerId, addToBackStack);
    }

    protected void showToast(Context context, String message) {
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress() {
        if (progressBar == null)
            progressBar = new MyProgressBar(getActivity());
        else
            progressBar.showProgress();
    }

    /**
     * Safe to call when nothing is shown.
     */
    protected void hideProgress() {
        if (progressBar != null)
            progressBar.hideProgress();
    }

    /**
     * For a failed request: nothing happens once the fragment has left its activity.
     * isMainRequest tells whether the failed request was the screen's main load.
     */
    protected void handleError(Fragment fragment, boolean isMainRequest) {
        if (!fragment.isAdded())
            return;
        hideProgress();
        refreshingDone();
        showToast(fragment.getActivity(), fragment.getString(R.string.something_went_wrong));
    }

    /**
     * Rows shown before (say, the last basket item just deleted) are cleared, and the screen
     * counts as not loaded.
     */
    protected void showEmptyState(Activity activity, Fragment fragment) {
        if (!fragment.isAdded())
            return;
        generalStickyListAdapter = null;
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        showToast(activity, fragment.getString(R.string.msg_no_data));
    }

    /**
     * Opens the activity in place of the current one.
     */
    protected void navigateTo(Class<? extends Activity> activityClass) {
        Activity activity = getActivity();
        startActivity(new Intent(activity, activityClass));
        activity.finish();
    }

    protected void dialPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    protected void openMap(String latitude, String longitude) {
        String point = latitude + "," + longitude;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
    }

    @Override
    public Configurable config() {
        return this;
    }

    @Override
    public Configurable hasPullRefresh(boolean hasPullRefresh) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(hasPullRefresh);
        return this;
    }

    @Override
    public Configurable hasSearch(boolean hasSearch) {
        return this;
    }

    @Override
    public Configurable fromPageNum(int pageFrom) {
        return this;
    }

    @Override
    public Configurable toPageNum(int pageTo) {
        return this;
    }

    @Override
    public Configurable hasHeaders(boolean hasHeaders) {
        return this;
    }

    @Override
    public Configurable hasMargins(boolean hasMargins) {
        return this;
    }

    @Override
    public Configurable hasLoadMore(boolean hasLoadMore) {
        return this;
    }
}
