/*
 * Sends cart requests (fetch, add and remove an item) with the user's OAuth token. Every result
 * goes to the single OnAPIResponse listener given at construction. Success is reported only for
 * HTTP 200 with a body; any other status, an empty body or a network failure reports null and
 * false. Because all three calls share one listener, callers tag the pending request with
 * setApiType, using the GET, ADD and REMOVE constants, and read it back with getApiType in the
 * callback.
 */
package com.caldara.android.controller.helpers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.cart.CartResponse;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CartHelper {

    /**
     * Tag values for setApiType; the helper never reads the tag itself, it only stores it for the
     * caller.
     */
    public final String GET = "GET";
    public final String ADD = "ADD";
    public final String REMOVE = "REMOVE";


    /**
     * The activity must still be alive when a request starts, as each method dereferences it to
     * get the application context and token.
     */
    private WeakReference<Activity> mReference;

    private OnAPIResponse onAPIResponse;

    /**
     * The caller-chosen tag for the request in flight; it changes only through setApiType.
     */
    private String apiType;

    public CartHelper(WeakReference<Activity> mReference, OnAPIResponse onAPIResponse) {
        this.mReference = mReference;
        this.onAPIResponse = onAPIResponse;
    }

    /**
     * Asks the server to add count units of productId to the user's cart and passes the resulting
     * cart to the listener.
     */
    public void addTocart(int productId, int count) {

        Activity activity = mReference.get();

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        // The client is authenticated with the stored user OAuth token, unlike the registration
        // screens, which pass true.
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<CartResponse> addToCartCall = apIs.addTocart("v1", productId, count);

        addToCartCall.enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                // Only a 200 with a parsed body is success; a 201 or any other status takes the
                // failure branch.
                if (response.code() == 200 && response.body() != null) {
                    CartResponse cartResponse = response.body();

                    // The third argument is an empty string on every path in this class.
                    onAPIResponse.onAPIResponse(cartResponse, true, "");
                } else {
                    // No isAdded-style guard exists here, so the listener is called even if its
                    // screen has gone and must check that itself.
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    public String getApiType() {
        return apiType;
    }

    /**
     * Fetches the current cart with no parameters beyond the version.
     */
    public void getCart() {
        Activity activity = mReference.get();

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<CartResponse> getCartDetailsCall = apIs.getCart("v1");

        getCartDetailsCall.enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    CartResponse cartResponse = response.body();

                    onAPIResponse.onAPIResponse(cartResponse, true, "");
                } else {
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    /**
     * Deletes the cart item with the given itemId, which is passed as is, and reports the updated
     * cart.
     */
    public void remove(int itemId) {
        Activity activity = mReference.get();

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<CartResponse> deleteItemCall = apIs.deleteItem("v1", itemId);

        deleteItemCall.enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    CartResponse cartResponse = response.body();

                    onAPIResponse.onAPIResponse(cartResponse, true, "");
                } else {
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    public void setApiType(String api) {
        this.apiType = api;
    }
}
