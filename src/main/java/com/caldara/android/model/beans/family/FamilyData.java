/*
 * Gson target for family details: a members list of Member objects and an isParent flag.
 */
package com.caldara.android.model.beans.family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyData {
    @SerializedName("members")
    @Expose
    private List<Member> members = null;

    @SerializedName("isParent")
    @Expose
    private Boolean isParent;

    public Boolean getIsParent() {
        return isParent;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
