/*
 * Gson-mapped payload of a code verification reply, holding the access token, a registration flag
 * and a verified flag.
 */
package com.caldara.android.model.beans.user.verificationcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyCodeData {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * The JSON key is camelCase unlike "access_token", and the value is read as a number rather
     * than a boolean, so callers compare it against an integer.
     */
    @SerializedName("isRegistered")
    @Expose
    private Integer isRegistered;
    @SerializedName("verified")
    @Expose
    private Boolean verified;
	
	
	public String getAccessToken() {
		return accessToken;
	}
	public Integer getIsRegistered() {
		return isRegistered;
	}
	public Boolean getVerified() {
		return verified;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setIsRegistered(Integer isRegistered) {
		this.isRegistered = isRegistered;
	}
	public void setVerified(Boolean verified) {
		this.verified = verified;
	}
	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public VerifyCodeData() {
	}
	
	
}
