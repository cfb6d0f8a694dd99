/*
 * Gson-mapped reply wrapper for the user profile: "data" becomes a ProfileData, "status_message" a
 * String and "success" a Boolean, each with a plain getter and setter.
 */
package com.caldara.android.model.beans.user.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
	@SerializedName("data")
	@Expose
	private ProfileData data;
	@SerializedName("status_message")
	@Expose
	private String statusMessage;
	/**
	 * Boxed, so a reply without "success" leaves it null rather than false.
	 */
	@SerializedName("success")
	@Expose
	private Boolean success;
	
	
	public ProfileData getData() {
		return data;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public Boolean getSuccess() {
		return success;
	}
	public void setData(ProfileData data) {
		this.data = data;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	
}
