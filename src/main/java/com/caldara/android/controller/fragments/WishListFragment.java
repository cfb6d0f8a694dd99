package com.caldara.android.controller.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixvero.listable.interfaces.Listable;
import com.caldara.android.R;
import com.caldara.android.controller.helpers.CartHelper;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.listeners.ChangeBottomNavigationEvent;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.listeners.UpdateCartEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.Constants;
import com.caldara.android.model.beans.ItemPager;
import com.caldara.android.model.beans.WishList;
import com.caldara.android.model.beans.cart.CartItems;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * "My list" tab: the basket that MainActivity keeps in AppUtils, as image tiles in a two-column
 * grid. The heart removes an item from the basket or adds it back.
 */
public class WishListFragment extends BaseFragment implements OnAPIResponse {
    private CartHelper cartHelper;

    public WishListFragment() {
    }

    /**
     * One checked tile per basket item. A null or empty basket shows the empty state instead.
     */
    private void drawWishList(List<CartItems> cartItems) {
        if (cartItems != null && cartItems.size() > 0) {
            List<Listable> data = new ArrayList<>();
            for (CartItems cartItem : cartItems) {
                ItemPager itemPager = new ItemPager(cartItem.getPhoto(), cartItem.getItemId());
                itemPager.setChecked(true);
                data.add(new WishList(itemPager));
            }
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            drawItems(data);
        } else showEmptyState(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wish_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.my_list)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_MY_LIST"));
        EventBus.getDefault().post(new ChangeBottomNavigationEvent(Constants.BottomNavigation.POSITION_MY_LIST));
        cartHelper = new CartHelper(new WeakReference<>(getActivity()), this);
        // Redrawn from the stored basket each time, so items added elsewhere show up.
        drawWishList(AppUtils.getCartData());
    }

    @Override
    public void onItemClicked(View view, Listable listable, int position) {
        super.onItemClicked(view, listable, position);
        if (listable instanceof WishList && view.getId() == R.id.img_wishlist) {
            ItemPager itemPager = ((WishList) listable).getItemPager();
            // isInCart is the state before the tap, as for the offer pages.
            boolean isInCart = itemPager.isChecked();
            if (isInCart)
                cartHelper.remove(itemPager.getId());
            else
                cartHelper.addTocart(itemPager.getId(), 1);
            EventBus.getDefault().post(new UpdateCartEvent());
            itemPager.setChecked(!isInCart);
            generalStickyListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAPIResponse(Object result, boolean isSuccess, String message) {

    }
}
