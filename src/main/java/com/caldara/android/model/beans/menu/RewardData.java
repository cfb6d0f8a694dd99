/*
 * Field-less list row whose only job is to map to RewardVH and the item_rewards layout, building a
 * new HolderClass on each call.
 */
package com.caldara.android.model.beans.menu;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.RewardVH;

public class RewardData implements Listable {
    @Override
    public HolderClass getListItemType() {
        return new HolderClass(RewardVH.class, R.layout.item_rewards);
    }
}
