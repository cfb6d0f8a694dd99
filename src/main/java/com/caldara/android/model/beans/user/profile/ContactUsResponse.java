package com.caldara.android.model.beans.user.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply that holds only the success flag; this class offers no getter for it.
 */
public class ContactUsResponse {
	@SerializedName("success")
	@Expose
	private Boolean success;
	
	
	/**
	 * No args constructor for use in serialization
	 * 
	 */	
	public ContactUsResponse() {
	}
}
