/*
 * Gson target for a branch list reply, made of a success flag and a list of BranchData that are
 * read and replaced through plain accessors.
 */
package com.caldara.android.model.beans.menu.branches;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchResponse {


    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * Null, not empty, when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    private List<BranchData> data = null;

    public List<BranchData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<BranchData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


}
