/*
 * Gson target for one points record, carrying a barcode string and an isActivated value that are
 * exposed through plain getters and setters.
 */
package com.caldara.android.model.beans.menu.points;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointsData {

    @Expose
    @SerializedName("barcode")
    private String barcode;
    /**
     * Held as a boxed Integer rather than a Boolean, so callers compare numbers and must handle
     * null.
     */
    @Expose
    @SerializedName("isActivated")
    private Integer isActivated;


    public String getBarcode() {
        return barcode;
    }

    public Integer getIsActivated() {
        return isActivated;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setIsActivated(Integer isActivated) {
        this.isActivated = isActivated;
    }
}
