/*
 * Gson-mapped "data" object of a resend-verification reply, carrying the one-time code, a status
 * string and the user id.
 */
package com.caldara.android.model.beans.user.verificationcode.resend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendVerificationsCodeData {

	/**
	 * Held as an Integer, so a code with leading zeros loses them and an absent key gives null.
	 */
	@SerializedName("otp")
	@Expose
	private Integer otp;
	@SerializedName("status")
	@Expose
	private String status;
	@SerializedName("userId")
	@Expose
	private Integer userId;
	
	
	public Integer getOtp() {
		return otp;
	}
	public String getStatus() {
		return status;
	}
	public Integer getUserId() {
		return userId;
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
	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public ResendVerificationsCodeData() {
	}
	
	
}
