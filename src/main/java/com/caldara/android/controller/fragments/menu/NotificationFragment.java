/*
 * Loads the user's notifications from the server and shows them in the shared list that
 * BaseFragment provides, or its empty state when there are none. A tap on an item branches on the
 * item's type string: "VIEW_OFFER" asks OfferHelper for the offer's details, and "FAMILY" opens
 * FamilyFragment. OfferHelper gets this fragment as its OnAPIResponse listener, so the details
 * come back later through onAPIResponse, which then pushes OfferDetailsFragment. When the view is
 * created again and BaseFragment's generalStickyListAdapter is already set, that adapter is
 * reattached and no new request is made.
 */
package com.caldara.android.controller.fragments.menu;

import android.app.Activity;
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
import com.caldara.android.controller.fragments.menu.family.FamilyFragment;
import com.caldara.android.controller.fragments.offers.OfferDetailsFragment;
import com.caldara.android.controller.helpers.OfferHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.menu.notifications.NotificationData;
import com.caldara.android.model.beans.menu.notifications.NotificationResponse;
import com.caldara.android.model.beans.offer.OfferDetailsResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnAPIResponse only so that OfferHelper can hand offer details back to it.
 */
public class NotificationFragment extends BaseFragment implements OnAPIResponse {

    //region *** Variables ***
    private Context context;
    /**
     * Holds the list from the last successful response; it is replaced on each fetch.
     */
    private List<NotificationData> notificationDataList;
    /**
     * Holds the same items typed as Listable, which is the form drawItems accepts.
     */
    private List<Listable> data;
    /**
     * Built in onViewCreated, so it is null before the view exists.
     */
    private OfferHelper offerHelper;
    //endregion

    //region | Methods |
    private void drawNotificationItems(List<NotificationData> notificationDataList) {
        // Both a null list and an empty list lead to the empty state rather than to an empty list.
        if (notificationDataList != null && notificationDataList.size() > 0) {
            // A new list is made on each draw, so items from an earlier fetch are not kept.
            data = new ArrayList<>();
            data.addAll(notificationDataList);

            drawItems(data);
        } else {
            showEmptyState(getActivity(), this);
        }
    }

    /**
     * Shows progress, then sends the request on Retrofit's background queue; the result is handled
     * in the callbacks below.
     */
    private void getNotifications() {
        showProgress();

        RetrofitTask task = new RetrofitTask(context, APIs.baseUrl);
        // The request carries the stored user OAuth token, and "v1" is passed as the first
        // argument of the call.
        task.getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class)
                .getNotification("v1")
                .enqueue(new Callback<NotificationResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<NotificationResponse> call,
                                          @NonNull Throwable t) {
                        handleError(NotificationFragment.this, true);
                    }

                    @Override
                    public void onResponse(@NonNull Call<NotificationResponse> call,
                                           @NonNull Response<NotificationResponse> response) {
                        // The response can arrive after the fragment has left its activity;
                        // without this check, drawing or getActivity() would act on a detached
                        // fragment.
                        if (isAdded()) {
                            int statusCode = response.code();

                            // Only a 200 with a body is drawn. Other codes, or a body whose
                            // success flag is false, just hide the progress and leave the list as
                            // it was, with no empty state.
                            if (statusCode == 200 && response.body() != null) {
                                NotificationResponse notificationResponse = response.body();

                                if (notificationResponse.getSuccess()) {
                                    notificationDataList = notificationResponse.getData();
                                    drawNotificationItems(notificationDataList);
                                }
                            }

                            hideProgress();
                        }
                    }
                });
    }
    //endregion

    //region *** Overridden Methods ***
    @Override
    public void onAPIResponse(Object object, boolean isSuccess, String message) {
        // Only successful offer-detail results are handled; any other result object or failure is
        // ignored here.
        if (isSuccess && object instanceof OfferDetailsResponse) {
            if (isAdded()) {
                OfferDetailsResponse response = (OfferDetailsResponse) object;
                OfferDetailsFragment fragment = OfferDetailsFragment
                        .newInstance(response.getData().getOffers());
                moveToFragment(fragment, R.id.frame_layout, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onItemClicked(View view, Listable item, int position) {
        super.onItemClicked(view, item, position);

        // The cast holds because data is filled only from notificationDataList.
        NotificationData notificationData = (NotificationData) item;
        // Type strings other than the two cases below do nothing.
        switch (notificationData.getType()) {
            case "VIEW_OFFER":
                offerHelper.offerDetails(notificationData.getOfferId());
                break;
            case "FAMILY":
                moveToFragment(new FamilyFragment(), R.id.frame_layout, true);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        offerHelper = new OfferHelper(activityWeakReference, this);

        //Change Title
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.notifications)));

        //Change Selected Menu
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_NOTIFICATIONS"));

        // A set adapter means items were already drawn on this fragment instance, so the list is
        // reattached to the new RecyclerView instead of being fetched again.
        if (generalStickyListAdapter == null) {
            getNotifications();
        } else {
            recyclerView.setAdapter(generalStickyListAdapter);
        }
    }
    //endregion
}
