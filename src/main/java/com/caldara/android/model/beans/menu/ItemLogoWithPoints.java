/*
 * List row model that holds a points count as text and tells the Listable adapter to draw it with
 * ItemLogoWithPointsVH and the item_logo_with_points layout.
 */
package com.caldara.android.model.beans.menu;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.ItemLogoWithPointsVH;

public class ItemLogoWithPoints implements Listable {

    /**
     * Stored and returned exactly as given; no number parsing or formatting happens here.
     */
    private String pointsCount;

    public ItemLogoWithPoints(String pointsCount) {
        this.pointsCount = pointsCount;
    }

    @Override
    public HolderClass getListItemType() {
        return new HolderClass(ItemLogoWithPointsVH.class, R.layout.item_logo_with_points);
    }

    public String getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(String pointsCount) {
        this.pointsCount = pointsCount;
    }
}
