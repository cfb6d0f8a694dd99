/*
 * Loads the signed-in user's cart from the server and lets the user delete lines from it after a
 * confirmation dialog. onViewCreated posts title and selected-menu events, then either reattaches
 * an existing adapter or calls getCart. A tap on a row's delete icon stores that row in cartItem
 * and opens a dialog tagged DIALOG_DELETE_ITEM. Confirming runs deleteItem, which on success calls
 * getCart again, so the list or the empty state is redrawn from the server's reply.
 */
package com.caldara.android.controller.fragments.items;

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
import com.caldara.android.controller.helpers.AlertDialogHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnDialogActionClicked;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.cart.CartItems;
import com.caldara.android.model.beans.cart.CartResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends BaseFragment implements OnDialogActionClicked {
    /**
     * Tag passed with the delete confirmation dialog and matched in onDialogActionClicked, so the
     * dialog callback knows which action the user confirmed.
     */
    private static final String DIALOG_DELETE_ITEM = "DIALOG_DELETE_ITEM";

    /**
     * Set from getActivity() in onViewCreated; both network calls build their Retrofit client and
     * read the OAuth token with it, so they can only run after the view is created.
     */
    private Context context;
    private AlertDialogHelper alertDialogHelper;
    private List<CartItems> cartData;
    /**
     * Row whose delete icon was last tapped; onItemClicked sets it before opening the dialog, and
     * onDialogActionClicked reads its cart item id once the user confirms.
     */
    private CartItems cartItem;
    private List<Listable> data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    /**
     * Sends the delete request for one cart line with the user's OAuth token, showing progress
     * until an attached reply arrives; a successful reply shows a toast and reloads the whole cart
     * through getCart, so the list is rebuilt from the server rather than edited locally.
     */
    private void deleteItem(Integer itemID) {
        showProgress();
        new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class).deleteItem("v1", itemID).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                // Replies can arrive after the fragment is detached; getString and getActivity
                // need an attached fragment, so a late reply is ignored.
                if (isAdded()) {
                    if (response.code() == 200 && response.body() != null)
                        if (response.body().getSuccess()) {
                            showToast(getActivity(), getString(R.string.msg_deleted_successful));
                            getCart();
                        }
                    hideProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                handleError(CartFragment.this, false);
            }
        });
    }

    /**
     * Copies the cart lines into a Listable list for drawItems; a null or empty cart shows the
     * empty state instead, for example after the last line has been deleted and the cart reloaded.
     */
    private void drawCategoryItems(List<CartItems> cartData) {
        if (cartData != null && cartData.size() > 0) {
            data = new ArrayList<>();
            data.addAll(cartData);
            drawItems(data);

        } else showEmptyState(getActivity(), this);
    }

    private void getCart() {
        new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class).getCart("v1").enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (isAdded()) {
                    if (response.code() == 200 && response.body() != null) {
                        CartResponse cartResponse = response.body();
                        if (cartResponse.getSuccess()) {
                            cartData = cartResponse.getData().getItems();
                            drawCategoryItems(cartData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                handleError(CartFragment.this, true);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        WeakReference weakReference = new WeakReference<>(getActivity());
        alertDialogHelper = new AlertDialogHelper(weakReference);

        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.my_cart)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_BASKET"));

        // An adapter that already exists is reattached as is, so recreating the view does not
        // request the cart again; only when there is no adapter is getCart called.
        if (generalStickyListAdapter == null)
            getCart();
        else
            recyclerView.setAdapter(generalStickyListAdapter);
    }

    @Override
    public void onItemClicked(View view, Listable listable, int position) {
        super.onItemClicked(view, listable, position);
        // Only CartItems rows react, and only a tap on the delete icon does anything; taps on
        // other views of the row fall through the switch.
        if (listable instanceof CartItems) {
            cartItem = (CartItems) listable;
            switch (view.getId()) {
                case R.id.img_delete:
                    alertDialogHelper.showAlertDialog(getString(R.string.delete_item), DIALOG_DELETE_ITEM, getString(R.string.msg_delete_item), getString(R.string.yes), getString(R.string.cancel), this);
                    break;
            }
        }
    }

    @Override
    public void onDialogActionClicked(String dialogTag) {
        switch (dialogTag) {
            case DIALOG_DELETE_ITEM: {
                deleteItem(cartItem.getCartItemId());
                break;
            }
        }
    }
}
