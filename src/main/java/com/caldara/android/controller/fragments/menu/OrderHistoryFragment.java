/*
 * Shows the shopping-history screen in BaseFragment's shared list. On view creation it posts
 * events for the title, the selected side menu entry and the bottom navigation position, so the
 * surrounding activity can update itself. The history is built locally from three default
 * OrderHistoryData objects instead of coming from a request. When generalStickyListAdapter already
 * exists, that adapter is reattached instead of rebuilding the list.
 */
package com.caldara.android.controller.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvero.listable.interfaces.Listable;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.listeners.ChangeBottomNavigationEvent;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.Constants;
import com.caldara.android.model.beans.menu.OrderHistoryData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderHistoryFragment extends BaseFragment {

    //region *** Variables ***
    private Context context;
    /**
     * Holds the last list passed to drawHistoryItems.
     */
    private List<OrderHistoryData> orderHistoryData;
    private List<Listable> data;
    //endregion

    //region | Methods |
    private void drawHistoryItems(List<OrderHistoryData> orderHistoryDataList) {
        // A null or empty list shows the empty state, so an empty history never draws an empty
        // list.
        if (orderHistoryDataList != null && orderHistoryDataList.size() > 0) {
            // Copies the items into a Listable list, because drawItems accepts only that type.
            data = new ArrayList<>();
            data.addAll(orderHistoryDataList);

            drawItems(data);
        } else {
            showEmptyState(getActivity(), this);
        }
    }

    /**
     * Runs synchronously with no progress indicator, because nothing is fetched.
     */
    private void getOrderHistory() {
        //TODO get order history list

        orderHistoryData = new ArrayList<>();
        orderHistoryData.add(new OrderHistoryData());
        orderHistoryData.add(new OrderHistoryData());
        orderHistoryData.add(new OrderHistoryData());

        // Always draws three rows, so the empty-state branch is never reached from here.
        drawHistoryItems(orderHistoryData);
    }
    //endregion

    //region *** Overridden Methods ***
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Change Title
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.shopping_history)));

        //Change Selected Menu
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_SHOPPING_HISTORY"));

        //Update Selected Item
        EventBus.getDefault().post(new ChangeBottomNavigationEvent(Constants.BottomNavigation.POSITION_MY_LIST));

        // The list is built only once per fragment instance; later view creations reuse the
        // adapter.
        if (generalStickyListAdapter == null) {
            getOrderHistory();
        } else {
            recyclerView.setAdapter(generalStickyListAdapter);
        }
    }
    //endregion
}
