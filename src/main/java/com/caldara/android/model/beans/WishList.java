/*
 * Wraps one ItemPager so it can be shown as a list row; getListItemType binds it to WishListVH
 * with the pager_item layout.
 */
package com.caldara.android.model.beans;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.WishListVH;

public class WishList implements Listable {
    /**
     * The pager is held by reference, so changes made through it are seen by anything holding this
     * wrapper.
     */
    private ItemPager itemPager;

    public WishList(ItemPager itemPager) {
        this.itemPager = itemPager;
    }

    public ItemPager getItemPager() {
        return itemPager;
    }

    @Override
    public HolderClass getListItemType() {
        return new HolderClass(WishListVH.class, R.layout.pager_item);
    }

    public void setItemPager(ItemPager itemPager) {
        this.itemPager = itemPager;
    }
}
