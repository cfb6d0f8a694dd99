/*
 * Holds one notification as Gson fills it from JSON. Unlike the branch and offer beans it has no
 * Parcel code, so it lives only in the list that shows it, which asks getListItemType for its row.
 */
package com.caldara.android.model.beans.menu.notifications;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.NotificationVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification, shown through NotificationVH with the item_notification layout. type is
 * "VIEW_OFFER" (with offerId) or "FAMILY".
 */
public class NotificationData implements Listable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * Kept as the raw string; nothing here parses it as a date.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A String here, where the other beans use Integer ids; it stays null when the JSON carries no
     * offerId key.
     */
    @SerializedName("offerId")
    @Expose
    private String offerId;

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public HolderClass getListItemType() {
        // Builds a new HolderClass on each call.
        return new HolderClass(NotificationVH.class, R.layout.item_notification);
    }

    public String getOfferId() {
        return offerId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
