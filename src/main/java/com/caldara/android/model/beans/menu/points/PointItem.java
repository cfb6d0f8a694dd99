/*
 * One points history entry that Gson fills from message, points and createdAt, and that also
 * serves as a Listable row drawn by PointsVH with the item_point layout. The same object is both
 * the parsed record and the adapter item, so no mapping step sits between them.
 */
package com.caldara.android.model.beans.menu.points;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.PointsVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointItem implements Listable {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("points")
    private Integer points;
    /**
     * Kept as the raw string from the JSON; no date parsing is done here.
     */
    @Expose
    @SerializedName("createdAt")
    private String createdAt;



    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public HolderClass getListItemType() {
        return new HolderClass(PointsVH.class, R.layout.item_point);
    }

    public String getMessage() {
        return message;
    }

    public Integer getPoints() {
        return points;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }
}
