package com.caldara.android.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.caldara.android.model.beans.cart.CartItems;
import com.caldara.android.model.beans.user.login.LoginData;
import com.caldara.android.model.beans.user.profile.ProfileData;
import com.caldara.android.model.beans.user.verificationcode.VerifyCodeData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's session. The token, profile and location are kept in SharedPreferences;
 * the login data, cart and family role only in memory. userLoggedOut clears all of them.
 */
public class AppUtils {

    private static final String PREFS_NAME = "session";
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_PROFILE = "KEY_PROFILE";
    private static final String KEY_LATITUDE = "KEY_LATITUDE";
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE";

    private static LoginData loginData;
    private static List<CartItems> cartData = new ArrayList<>();
    private static boolean isParent;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LoginData getLoginData() {
        return loginData;
    }

    public static void setLoginData(LoginData loginData) {
        AppUtils.loginData = loginData;
    }

    public static void setVerifyCodeData(Context context, VerifyCodeData verifyCodeData) {
        getPreferences(context).edit().putString(KEY_ACCESS_TOKEN, verifyCodeData.getAccessToken()).apply();
    }

    /**
     * Sent as the Authorization header, which may not be null: "" while no user is signed in.
     */
    public static String getUserOAuthToken(Context context) {
        String token = getPreferences(context).getString(KEY_ACCESS_TOKEN, null);
        return token == null ? "" : token;
    }

    /**
     * No push service is wired in, so the device token is empty.
     */
    public static String getFCMToken(Context context) {
        return "";
    }

    public static void setProfileData(Context context, ProfileData profileData) {
        getPreferences(context).edit().putString(KEY_PROFILE, new Gson().toJson(profileData)).apply();
    }

    /**
     * An empty profile until one is saved, never null.
     */
    public static ProfileData getProfileData(Context context) {
        String json = getPreferences(context).getString(KEY_PROFILE, null);
        return json == null ? new ProfileData() : new Gson().fromJson(json, ProfileData.class);
    }

    public static List<CartItems> getCartData() {
        return cartData;
    }

    public static void setCartData(List<CartItems> cartData) {
        AppUtils.cartData = cartData;
    }

    public static boolean isIsParent() {
        return isParent;
    }

    /**
     * A missing value counts as not the parent.
     */
    public static void setIsParent(Boolean isParent) {
        AppUtils.isParent = Boolean.TRUE.equals(isParent);
    }

    public static void setUserLocation(Context context, Location location) {
        getPreferences(context).edit()
                .putLong(KEY_LATITUDE, Double.doubleToLongBits(location.getLatitude()))
                .putLong(KEY_LONGITUDE, Double.doubleToLongBits(location.getLongitude()))
                .apply();
    }

    /**
     * The last stored fix, or null when there is none.
     */
    public static Location getUserLocation(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (!preferences.contains(KEY_LATITUDE))
            return null;
        Location location = new Location("");
        location.setLatitude(Double.longBitsToDouble(preferences.getLong(KEY_LATITUDE, 0)));
        location.setLongitude(Double.longBitsToDouble(preferences.getLong(KEY_LONGITUDE, 0)));
        return location;
    }

    public static String getAppLang(Context context) {
        return PreferencesHelper.loadLang(context).languageCode;
    }

    public static void userLoggedOut(Context context) {
        getPreferences(context).edit().clear().apply();
        loginData = null;
        cartData = new ArrayList<>();
        isParent = false;
    }
}
