/*
 * Lists offer groups fetched from the server, with pull-to-refresh, and opens a group's offers in
 * OfferDetailsFragment when the group is tapped. onViewCreated enables pull refresh, posts title
 * and menu events, and then either requests the offers or reattaches the existing adapter.
 * getOffers sends the request, and its callback passes the data to drawOffers. drawOffers hands
 * the data to the base class's drawItems or shows the empty state. onRefresh reruns the request
 * without the progress indicator.
 */
package com.caldara.android.controller.fragments.offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.offer.OfferData;
import com.caldara.android.model.beans.offer.OfferResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferFragment extends BaseFragment {
    private Context context;
    /**
     * Holds the offers typed as Listable so they can be passed to drawItems.
     */
    private List<Listable> data;
    private List<OfferData> offerData;

    /**
     * A null or empty list leads to the empty state. A non-empty list is copied into a new list
     * each time, replacing the previous one.
     */
    private void drawOffers(List<OfferData> data) {
        if (data != null && data.size() > 0) {
            this.data = new ArrayList<>();
            this.data.addAll(data);
            drawItems(this.data);
        } else {
            showEmptyState(getActivity(), this);
        }
    }

    /**
     * Pull-to-refresh passes false because its own spinner is already showing; the initial load
     * passes true.
     */
    private void getOffers(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }

        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class)
                .getOffers("v1")
                .enqueue(new Callback<OfferResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<OfferResponse> call, @NonNull Response<OfferResponse> response) {
                        if (isAdded()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    OfferResponse apiResponse = response.body();
                                    // A non-200 code or an unsuccessful result leaves the current
                                    // list in place; drawOffers, and so the empty state, is
                                    // reached only with a successful body.
                                    if (apiResponse.getSuccess()) {
                                        offerData = apiResponse.getData();
                                        drawOffers(offerData);
                                    }
                                }
                            }
                            // Both are called on every reply while the fragment is attached, so
                            // neither the progress indicator nor the refresh spinner stays up.
                            hideProgress();
                            refreshingDone();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<OfferResponse> call, @NonNull Throwable t) {
                        handleError(OfferFragment.this, true);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        config().hasPullRefresh(true);

        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.offers)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_HOME"));

        // When the base class already holds an adapter, it is attached to the new recyclerView and
        // no request is sent.
        if (generalStickyListAdapter == null) {
            getOffers(true);
        } else {
            recyclerView.setAdapter(generalStickyListAdapter);
        }
    }

    @Override
    public void onItemClicked(View v, Listable item, int position) {
        super.onItemClicked(v, item, position);
        // Only OfferData items open the details screen; taps on other Listable types do nothing
        // more here.
        if (item instanceof OfferData) {
            moveToFragment(OfferDetailsFragment.newInstance(((OfferData) item).getOffers()), R.id.frame_layout, true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getOffers(false);
    }
}
