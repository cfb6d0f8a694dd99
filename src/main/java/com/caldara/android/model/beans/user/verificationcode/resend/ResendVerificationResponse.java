/*
 * Gson-mapped envelope of a resend-verification reply, pairing parsed "data" with "status_message"
 * and "success".
 */
package com.caldara.android.model.beans.user.verificationcode.resend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendVerificationResponse {
	@SerializedName("data")
	@Expose
	private ResendVerificationsCodeData ResendVerificationsCodeData;
	@SerializedName("status_message")
	@Expose
	private String statusMessage;
	@SerializedName("success")
	@Expose
	private Boolean success;
	public ResendVerificationsCodeData getResendVerificationsCodeData() {
		return ResendVerificationsCodeData;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public Boolean getSuccess() {
		return success;
	}
	public void setResendVerificationsCodeData(ResendVerificationsCodeData resendVerificationsCodeData) {
		// The field differs from the parameter only by its capital letter, so this assignment sets
		// the field without needing this.
		ResendVerificationsCodeData = resendVerificationsCodeData;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	
}
