/*
 * Wraps the family endpoints: listing members, joining by code, accepting or declining a member
 * and removing one. Each method builds a Retrofit client authenticated with the user's OAuth token
 * and enqueues one call. The result goes to the shared OnAPIResponse listener as the body plus
 * true, or as null plus false. Since one listener receives every result, callers store a tag from
 * the public constants with setApiType before a call and read it back with getApiType to tell
 * which request answered.
 */
package com.caldara.android.controller.helpers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.family.FamilyResponse;
import com.caldara.android.model.beans.family.FamilyStatusResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FamilyHelper {

    /**
     * The tags callers set with setApiType.
     */
    public final String MEMBERS = "MEMBERS";
    public final String JOIN = "JOIN";
    public final String ACCEPTANCE = "ACCEPTANCE";
    public final String REMOVE = "REMOVE";

    /**
     * Read at the start of every request; the activity must still be reachable then, since its
     * application context and token are used.
     */
    private WeakReference<Activity> mReference;
    /**
     * One listener for all four requests; results can arrive in any order if several are started
     * together.
     */
    private OnAPIResponse onAPIResponse;
    /**
     * Only set through setApiType and only returned by getApiType; no request method changes it.
     */
    private String apiType;

    public FamilyHelper(WeakReference<Activity> mReference, OnAPIResponse onAPIResponse) {
        this.mReference = mReference;
        this.onAPIResponse = onAPIResponse;
    }

    /**
     * Sends memberId and isAccepted as plain strings; the helper passes isAccepted unchanged and
     * gives it no meaning. The listener receives a FamilyStatusResponse.
     */
    public void acceptanceFamily(String memberId, String isAccepted) {

        Activity activity = mReference.get();

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<FamilyStatusResponse> familyStatusResponseCall = apIs.acceptanceFamily("v1", memberId, isAccepted);

        familyStatusResponseCall.enqueue(new Callback<FamilyStatusResponse>() {
            @Override
            public void onResponse(@NonNull Call<FamilyStatusResponse> call, @NonNull Response<FamilyStatusResponse> response) {
                // Success means status 200 and a non-null body; every other status code, including
                // 201, is treated as failure.
                if (response.code() == 200 && response.body() != null) {
                    FamilyStatusResponse familyStatusResponse = response.body();
                    onAPIResponse.onAPIResponse(familyStatusResponse, true, "");
                } else {
                    // The failure report carries no body and an empty message, so the listener
                    // cannot tell an HTTP error from an empty response.
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FamilyStatusResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    public String getApiType() {
        return apiType;
    }

    /**
     * Fetches the member list; unlike the other three calls, the listener receives a
     * FamilyResponse, so it must cast by the tag it set.
     */
    public void getFamilyMembers() {
        Activity activity = mReference.get();

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<FamilyResponse> familyResponseCall = apIs.getFamilyMembers("v1");

        familyResponseCall.enqueue(new Callback<FamilyResponse>() {
            @Override
            public void onResponse(@NonNull Call<FamilyResponse> call, @NonNull Response<FamilyResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    FamilyResponse familyResponse = response.body();
                    onAPIResponse.onAPIResponse(familyResponse, true, "");
                } else {
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FamilyResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    /**
     * The code is sent in a map under the key "familyCode" rather than as a separate argument.
     */
    public void joinFamily(String familyCode) {
        Activity activity = mReference.get();

        Map<String, String> param = new HashMap<>();
        param.put("familyCode", familyCode);

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<FamilyStatusResponse> familyStatusResponseCall = apIs.joinFamily("v1", param);

        familyStatusResponseCall.enqueue(new Callback<FamilyStatusResponse>() {
            @Override
            public void onResponse(@NonNull Call<FamilyStatusResponse> call, @NonNull Response<FamilyStatusResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    FamilyStatusResponse familyStatusResponse = response.body();
                    onAPIResponse.onAPIResponse(familyStatusResponse, true, "");
                } else {
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FamilyStatusResponse> call, @NonNull Throwable t) {
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    /**
     * Removes the member with memberId and reports a FamilyStatusResponse, like join and
     * acceptance.
     */
    public void removeFamily(String memberId) {
        Activity activity = mReference.get();

        RetrofitTask retrofitTask = new RetrofitTask(activity.getApplicationContext(), APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(AppUtils.getUserOAuthToken(activity));

        APIs apIs = retrofit.create(APIs.class);

        Call<FamilyStatusResponse> familyStatusResponseCall = apIs.removeFamily("v1", memberId);

        familyStatusResponseCall.enqueue(new Callback<FamilyStatusResponse>() {
            @Override
            public void onResponse(@NonNull Call<FamilyStatusResponse> call, @NonNull Response<FamilyStatusResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    FamilyStatusResponse familyStatusResponse = response.body();
                    onAPIResponse.onAPIResponse(familyStatusResponse, true, "");
                } else {
                    onAPIResponse.onAPIResponse(null, false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FamilyStatusResponse> call, @NonNull Throwable t) {
                // Network and conversion errors give the same null and false result as an HTTP
                // error.
                onAPIResponse.onAPIResponse(null, false, "");
            }
        });
    }

    public void setApiType(String api) {
        this.apiType = api;
    }
}
