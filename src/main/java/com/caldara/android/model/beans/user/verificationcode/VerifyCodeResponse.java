/*
 * Gson-mapped envelope of a code verification reply: the "data" object is parsed into
 * VerifyCodeData and sits beside "status_message" and "success"; every field is a reference type,
 * so any key missing from the JSON reads back as null.
 */
package com.caldara.android.model.beans.user.verificationcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyCodeResponse {
	@SerializedName("data")
	@Expose
	private VerifyCodeData data;
	@SerializedName("status_message")
	@Expose
	private String statusMessage;
	@SerializedName("success")
	@Expose
	private Boolean success;
	
	
	public VerifyCodeData getData() {
		return data;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public Boolean getSuccess() {
		return success;
	}
	public void setData(VerifyCodeData data) {
		this.data = data;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	
}
