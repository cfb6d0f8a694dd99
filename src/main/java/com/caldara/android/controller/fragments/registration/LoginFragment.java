/*
 * Collects a phone number, checks it locally, then sends it to the login endpoint and, on success,
 * stores the returned login data and opens the verification screen. Clicking the login view starts
 * the request. The context field is set in onViewCreated, so a login can only run after the view
 * exists. The stored data carries the phone number, because the next screen reads it from AppUtils
 * rather than from arguments.
 */
package com.caldara.android.controller.fragments.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.ValidationUtils;
import com.caldara.android.model.beans.user.login.LoginData;
import com.caldara.android.model.beans.user.login.LoginResponse;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * fragment for login screen
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    // view
    private TextView txtContinue;

    // edit text phone number
    private EditText edtPhoneNumber;

    /**
     * Set in onViewCreated to the host activity; it is used for validation and for building the
     * Retrofit client, so it stays null until the view has been created.
     */
    private Context context;


    /**
     * method to login user
     */
    private void login() {
        final String phone = edtPhoneNumber.getText().toString();

        // The three arrays are parallel by index: value, field to flag and message for that field.
        // Any false result stops the login before a request is made.
        if (!ValidationUtils.validateFields(context, new String[]{phone}, new EditText[]{edtPhoneNumber},
                new String[]{getString(R.string.phone_number_required)})) {
            return;
        }

        // The format check runs only once the field is known to be filled, so an empty field gets
        // the required-field message instead of this toast.
        if (!ValidationUtils.validCellPhone(phone)) {
            showToast(getActivity(), getString(R.string.msg_enter_valid_phone));
            return;
        }

        showProgress();
        RetrofitTask retrofitTask = new RetrofitTask(context, APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(true);

        APIs apIs = retrofit.create(APIs.class);

        // The version segment "v1" and the raw, untrimmed phone text are passed as they stand.
        Call<LoginResponse> loginCall = apIs.login("v1", phone);

        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                // A response can arrive after the user has left this screen; without this check,
                // getString and fragment navigation would run on a detached fragment.
                if (isAdded()) {
                    // Both 200 and 201 count as HTTP success; the body's own success flag then
                    // decides the outcome.
                    if (response.code() == 200 || response.code() == 201) {
                        LoginResponse loginResponse = response.body();

                        hideProgress();

                        if (loginResponse.getSuccess()) {
                            LoginData loginData = loginResponse.getData();

                            // The phone is copied onto the login data because VerifyMobileFragment
                            // reads the number back through AppUtils.getLoginData().getMobile()
                            // for both verify and resend.
                            loginData.setMobile(phone);

                            AppUtils.setLoginData(loginData);

                            moveToFragment(new VerifyMobileFragment(), R.id.frame_layout, true);
                        } else {
                            showToast(getActivity(), getString(R.string.something_went_wrong));
                        }
                    } else {
                        showToast(getActivity(), getString(R.string.something_went_wrong));
                    }

                    // Reached on every branch inside the isAdded block, so the progress indicator
                    // is cleared whichever outcome was taken.
                    hideProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Network and parse failures go to the shared handler, with no isAdded check here.
                handleError(LoginFragment.this, false);
            }
        });

    }

    /**
     * method to prepare views
     *
     * @param view
     */
    private void prepareViews(View view) {
        edtPhoneNumber = view.findViewById(R.id.edt_phone_number);

        txtContinue = view.findViewById(R.id.txt_login);

        txtContinue.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_login:
                login();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        // Waits 1000 ms after the view is created, then plays a 500 ms Tada animation on the logo.
        new Handler()
                .postDelayed(() -> YoYo.with(Techniques.Tada)
                        .duration(500)
                        .playOn(view.findViewById(R.id.img_logo)), 1000);

        prepareViews(view);
    }

}
