/*
 * List row with no data of its own: every instance maps to OrderHistoryVH with the
 * item_order_history layout, and a new HolderClass is built on each getListItemType call.
 */
package com.caldara.android.model.beans.menu;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.OrderHistoryVH;

public class OrderHistoryData implements Listable {
    @Override
    public HolderClass getListItemType() {
        return new HolderClass(OrderHistoryVH.class, R.layout.item_order_history);

    }
}
