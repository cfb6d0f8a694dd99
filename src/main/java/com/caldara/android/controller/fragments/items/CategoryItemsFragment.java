/*
 * Lists the items of one category, lets the user change each row's quantity and adds the chosen
 * quantity to the cart after a confirmation dialog. newInstance stores the category id in the
 * arguments. onViewCreated reads it, posts title and menu events, and either reattaches an
 * existing adapter or fetches the items with the user's OAuth token. A tap on the add label stores
 * the row in itemsCategoryData and opens a dialog tagged DIALOG_ADD_TO_CART, and
 * onDialogActionClicked sends that row's id and quantity to addToCart.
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
import com.caldara.android.model.beans.cart.CartResponse;
import com.caldara.android.model.beans.home.items.ItemsCategoryData;
import com.caldara.android.model.beans.home.items.ItemsCategoryResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryItemsFragment extends BaseFragment implements OnDialogActionClicked {
    private static final String KEY_CATEGORY_ID = "KEY_ITEMS";
    private static final String DIALOG_ADD_TO_CART = "DIALOG_ADD_TO_CART";

    /**
     * Set from getActivity() in onViewCreated; both network calls build their Retrofit client and
     * read the OAuth token with it, so they can only run after the view is created.
     */
    private Context context;
    private AlertDialogHelper alertDialogHelper;
    private int categoryID;
    private List<ItemsCategoryData> itemsCategoryDataList;
    /**
     * Row last tapped; shared between onItemClicked, which edits its quantity, and
     * onDialogActionClicked, which reads its id and quantity when the add is confirmed.
     */
    private ItemsCategoryData itemsCategoryData;
    private List<Listable> data;


    public static CategoryItemsFragment newInstance(int categoryID) {
        CategoryItemsFragment fragment = new CategoryItemsFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        WeakReference weakReference = new WeakReference<>(getActivity());
        alertDialogHelper = new AlertDialogHelper(weakReference);

        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.categories)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_HOME"));

        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, so a fragment whose arguments lack
            // the key requests category 0.
            categoryID = getArguments().getInt(KEY_CATEGORY_ID);

            if (generalStickyListAdapter == null)
                getCategoryItems();
            else
                recyclerView.setAdapter(generalStickyListAdapter);
        }
    }

    /**
     * Posts one add-to-cart request; success shows a toast, and progress is hidden on any reply
     * that arrives while attached, including non-200 or unsuccessful ones. The displayed list is
     * not reloaded afterwards.
     */
    private void addToCart(Integer itemId, Integer qty) {
        showProgress();
        new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class).addTocart("v1", itemId, qty).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                // Replies can arrive after the fragment is detached; getString and getActivity
                // need an attached fragment, so a late reply is ignored.
                if (isAdded()) {
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getSuccess()) {
                            showToast(getActivity(), getString(R.string.msg_added_to_cart_successful));
                        }
                    }
                    hideProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                handleError(CategoryItemsFragment.this, true);
            }
        });
    }

    /**
     * Before drawing, the first item's name is posted to the EventBus as a plain String event, so
     * only subscribers taking a String receive it; a null or empty list shows the empty state and
     * posts nothing.
     */
    private void drawCategoryItems(List<ItemsCategoryData> itemsCategoryDataList) {
        if (itemsCategoryDataList != null && itemsCategoryDataList.size() > 0) {
            EventBus.getDefault().post(itemsCategoryDataList.get(0).getName());
            data = new ArrayList<>();
            data.addAll(itemsCategoryDataList);
            drawItems(data);

        } else showEmptyState(getActivity(), this);
    }

    private void getCategoryItems() {
        new RetrofitTask(context, APIs.baseUrl).getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class).getCategoryItems("v1", categoryID).enqueue(new Callback<ItemsCategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<ItemsCategoryResponse> call, @NonNull Response<ItemsCategoryResponse> response) {
                if (isAdded()) {
                    if (response.code() == 200 && response.body() != null) {
                        ItemsCategoryResponse itemsCategoryResponse = response.body();
                        if (itemsCategoryResponse.getSuccess()) {
                            itemsCategoryDataList = itemsCategoryResponse.getData();
                            drawCategoryItems(itemsCategoryDataList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ItemsCategoryResponse> call, @NonNull Throwable t) {
                handleError(CategoryItemsFragment.this, true);
            }
        });
    }

    @Override
    public void onItemClicked(View view, Listable listable, int position) {
        super.onItemClicked(view, listable, position);
        // Only item rows react; the row object is edited in place, and the id of the tapped view
        // picks the action.
        if (listable instanceof ItemsCategoryData) {
            itemsCategoryData = (ItemsCategoryData) listable;
            switch (view.getId()) {
                case R.id.img_increase:
                    // A null quantity counts as the minimum, so the first tap gives minQty + 1.
                    if (itemsCategoryData.getQuantity() == null) itemsCategoryData.setQuantity(itemsCategoryData.getMinQty());
                    itemsCategoryData.setQuantity(itemsCategoryData.getQuantity() + 1);
                    break;
                case R.id.img_decrease:
                    // A null quantity counts as the minimum, as on the row and in add-to-cart.
                    if (itemsCategoryData.getQuantity() == null) itemsCategoryData.setQuantity(itemsCategoryData.getMinQty());
                    // never go below the item's minimum quantity
                    if (itemsCategoryData.getQuantity() > itemsCategoryData.getMinQty())
                        itemsCategoryData.setQuantity(itemsCategoryData.getQuantity() - 1);
                    break;

                case R.id.txt_add_to_cart:
                    alertDialogHelper.showAlertDialog(getString(R.string.add_to_basket), DIALOG_ADD_TO_CART, getString(R.string.msg_add_to_cart), getString(R.string.yes), getString(R.string.cancel), this);
                    break;
            }
            // Runs after every handled tap, including the add label; writing the row back and
            // notifying the adapter redraws the new quantity. For example, with minQty 2 and
            // quantity 3, a decrease shows 2 and a further decrease leaves it at 2.
            generalStickyListAdapter.getItems().set(position, itemsCategoryData);
            generalStickyListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogActionClicked(String dialogTag) {
        switch (dialogTag) {
            case DIALOG_ADD_TO_CART: {
                // A row never touched by the quantity buttons still has a null quantity, so its
                // minimum is sent instead: with minQty 2 the request adds 2 units.
                addToCart(itemsCategoryData.getItemId(), itemsCategoryData.getQuantity() == null ? itemsCategoryData.getMinQty() : itemsCategoryData.getQuantity());
                break;
            }
        }
    }
}
