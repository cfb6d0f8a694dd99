/*
 * Login payload holding the otp, status and userId that Gson parses, plus a mobile field that
 * carries no Gson annotations.
 */
package com.caldara.android.model.beans.user.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    private String mobile;
    @Expose
    @SerializedName("otp")
    private Integer otp;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("userId")
    private Integer userId;

    public String getMobile() {
        return mobile;
    }

    public Integer getOtp() {
        return otp;
    }

    public String getStatus() {
        return status;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
