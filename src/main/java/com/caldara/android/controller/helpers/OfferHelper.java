/*
 * Fetches one offer's details from the server and reports the result through the OnAPIResponse
 * callback given at construction. offerDetails takes the activity from the weak reference, builds
 * a Retrofit client with the user's OAuth token, and enqueues the request. Retrofit's callback
 * then turns each outcome into a single onAPIResponse call.
 */
package com.caldara.android.controller.helpers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.offer.OfferDetailsResponse;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferHelper {
    private WeakReference<Activity> mReference;
    private OnAPIResponse onAPIResponse;


    public OfferHelper(WeakReference<Activity> reference, OnAPIResponse onAPIResponse) {
        this.mReference = reference;
        this.onAPIResponse = onAPIResponse;
    }

    /**
     * The boolean passed to the callback is true whenever the server answered, even with a non-200
     * code or a body whose success is false. Only onFailure, reached when no response is obtained,
     * passes false. So a null object with true means the server replied without usable offer data.
     */
    public void offerDetails(String id) {
        Activity activity = mReference.get();
        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        APIs apis = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity)).create(APIs.class);
        apis.getOfferByID("v1", id).enqueue(new Callback<OfferDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<OfferDetailsResponse> call, @NonNull Response<OfferDetailsResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    OfferDetailsResponse offerResponse = response.body();
                    if (offerResponse.getSuccess()) {
                        onAPIResponse.onAPIResponse(offerResponse, true, "");
                    } else {
                        onAPIResponse.onAPIResponse(null, true, "");
                    }
                } else {
                    onAPIResponse.onAPIResponse(null, true, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<OfferDetailsResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

}
