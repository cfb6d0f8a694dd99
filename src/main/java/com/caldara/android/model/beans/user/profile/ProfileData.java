/*
 * Holds the user's profile as Gson fills it from JSON; plain getters and setters with no logic.
 */
package com.caldara.android.model.beans.user.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile. gender is "1" for male and "0" for female, as the server sends it.
 */
public class ProfileData {
    @SerializedName("userId")
    @Expose
    private Integer userID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("uniqueToken")
    @Expose
    private String uniqueToken;

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUniqueToken() {
        return uniqueToken;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUniqueToken(String uniqueToken) {
        this.uniqueToken = uniqueToken;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
