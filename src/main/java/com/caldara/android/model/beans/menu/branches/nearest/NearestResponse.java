/*
 * Gson target for a nearest-branch reply. Unlike BranchResponse, its data field holds one
 * BranchData object instead of a list, so the JSON data value must be an object.
 */
package com.caldara.android.model.beans.menu.branches.nearest;

import com.caldara.android.model.beans.menu.branches.BranchData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearestResponse {



        @Expose
        @SerializedName("success")
        private Boolean success;
        /**
         * Null when the key is absent or its value is JSON null.
         */
        @Expose
        @SerializedName("data")
        private BranchData data = null;

        public BranchData getData() {
            return data;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setData(BranchData data) {
            this.data = data;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }


}
