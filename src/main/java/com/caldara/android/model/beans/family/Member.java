/*
 * Data holder for one family member. Gson fills it from the keys memberId, name and status, and
 * getListItemType ties it to its row view holder.
 */
package com.caldara.android.model.beans.family;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.model.HolderClass;
import com.caldara.android.R;
import com.caldara.android.view.viewholders.menu.FamilyVH;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One family member, shown through FamilyVH with the item_family layout. Status 1 means the
 * member is still waiting for the parent's acceptance.
 */
public class Member implements Listable {
    /**
     * Boxed, so a memberId absent from the JSON stays null.
     */
    @SerializedName("memberId")
    @Expose
    private Integer memberId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A primitive int, so a status missing from the JSON reads as 0, which is not the waiting
     * value 1.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @Override
    public HolderClass getListItemType() {
        // Each call returns a fresh HolderClass.
        return new HolderClass(FamilyVH.class, R.layout.item_family);
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
