/*
 * Lets the user enter the code sent to the phone from the login step and checks it with the
 * server, then routes either to profile completion or to the main screen. The phone number and the
 * FCM token come from AppUtils, so this screen depends on LoginFragment having stored the login
 * data first. A 30 second countdown locks the resend button; it starts when the view is created,
 * restarts after each successful resend and is cancelled in onDestroy. Each network callback
 * checks isAdded before touching the UI.
 */
package com.caldara.android.controller.fragments.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.fragments.menu.ProfileFragment;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.ValidationUtils;
import com.caldara.android.model.beans.user.verificationcode.VerifyCodeResponse;
import com.caldara.android.model.beans.user.verificationcode.resend.ResendVerificationResponse;
import com.bigbangbutton.editcodeview.EditCodeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerifyMobileFragment extends BaseFragment implements View.OnClickListener {

    // edit text verification code
    private EditCodeView edtCodeVerify;

    // resend verification
    private TextView txtResend;
    // text view verification continue
    private TextView txtContinue;

    // text view timer
    private TextView txtTimer;

    /**
     * The host activity, assigned in onViewCreated before any request can be made.
     */
    private Context context;

    /**
     * Only one countdown exists at a time: startTime cancels the old one before replacing it, so
     * repeated resends do not stack timers that both write the label.
     */
    private CountDownTimer cTimer = null;

    /**
     * method to prepare views
     *
     * @param view
     */
    private void prepareViews(View view) {
        edtCodeVerify = view.findViewById(R.id.edt_verify_code);

        txtContinue = view.findViewById(R.id.txt_continue);
        txtResend = view.findViewById(R.id.txt_resend);

        txtTimer = view.findViewById(R.id.txt_timer);

        txtResend.setOnClickListener(this);
        txtContinue.setOnClickListener(this);
    }

    /**
     * method to resend verification code
     */
    private void resendCode() {
        showProgress();

        Map<String, String> param = new HashMap<>();
        // The number comes from the login data saved by LoginFragment, so it matches the number
        // the code was sent to.
        param.put("phone", AppUtils.getLoginData().getMobile());

        RetrofitTask retrofitTask = new RetrofitTask(context, APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(true);

        APIs apIs = retrofit.create(APIs.class);

        Call<ResendVerificationResponse> resendVerificationResponseCall = apIs.resendVerificationCode("v1", param);

        resendVerificationResponseCall.enqueue(new Callback<ResendVerificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ResendVerificationResponse> call, @NonNull Response<ResendVerificationResponse> response) {
                if (isAdded()) {

                    // Only 200 counts as success here; unlike verify, a 201 is shown as an error.
                    if (response.code() == 200) {

                        showToast(getActivity(), getString(R.string.msg_verification_code_sent));

                        // Restarting the countdown disables resend again for a further 30 seconds.
                        startTime();

                    } else {
                        showToast(getActivity(), getString(R.string.something_went_wrong));
                    }

                    // Clears the indicator on both branches; the failure path leaves it to
                    // handleError.
                    hideProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResendVerificationResponse> call, @NonNull Throwable t) {
                handleError(VerifyMobileFragment.this, false);
            }
        });

    }

    /**
     * method to verify mobile number
     */
    private void verifyCode() {
        String verifyCode = edtCodeVerify.getCode();

        // Rejects a null code or one shorter than four characters, e.g. "123" fails and "1234"
        // passes; no request is made in that case.
        if (!ValidationUtils.isNotNull(verifyCode) || verifyCode.length() < 4) {
            showToast(getActivity(), getString(R.string.msg_enter_verification));
            return;
        }

        showProgress();
        RetrofitTask retrofitTask = new RetrofitTask(context, APIs.baseUrl);
        Retrofit retrofit = retrofitTask.getRetrofit(true);

        APIs apIs = retrofit.create(APIs.class);

        // Sends the version, the stored phone, the entered code and the device's FCM token, so the
        // server receives the token at the same step.
        Call<VerifyCodeResponse> verifyCodeResponseCall = apIs.verifyCode(
                "v1",
                AppUtils.getLoginData().getMobile(),
                verifyCode,
                AppUtils.getFCMToken(context)
        );

        verifyCodeResponseCall.enqueue(new Callback<VerifyCodeResponse>() {
            @Override
            public void onResponse(@NonNull Call<VerifyCodeResponse> call, @NonNull Response<VerifyCodeResponse> response) {
                if (isAdded()) {

                    if (response.code() == 200 || response.code() == 201) {
                        VerifyCodeResponse verifyResponse = response.body();

                        if (verifyResponse.getSuccess()) {

                            // The verify data is stored before any navigation, so the next screen
                            // can read it.
                            AppUtils.setVerifyCodeData(context, verifyResponse.getData());
                            // An isRegistered value of 0 sends the user to ProfileFragment tagged
                            // "FRAGMENT_FROM_VERIFY"; any other value opens MainActivity directly.
                            if (verifyResponse.getData().getIsRegistered() == 0) {
                                moveToFragment(ProfileFragment.newInstance("FRAGMENT_FROM_VERIFY"), R.id.frame_layout, true);
                            } else {
                                navigateTo(MainActivity.class);
                            }

                        } else {
                            // When the server reports failure, its own status message is shown
                            // instead of the generic error.
                            showToast(getActivity(), verifyResponse.getStatusMessage());
                        }
                    } else {
                        showToast(getActivity(), getString(R.string.something_went_wrong));
                    }

                    hideProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyCodeResponse> call, @NonNull Throwable t) {
                handleError(VerifyMobileFragment.this, false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_continue:
                verifyCode();
                break;

            case R.id.txt_resend:
                resendCode();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_mobile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        prepareViews(view);

        // The countdown starts at once, so resend is locked for the first 30 seconds after the
        // screen appears.
        startTime();
    }


    private void startTime() {
        // Runs for 30000 ms and ticks every 1000 ms. The label shows whole seconds by integer
        // division, e.g. 29500 ms shows 29. Resend stays disabled until the countdown ends.
        if (cTimer != null) cTimer.cancel();
        // Dimming to half opacity gives the disabled state a visible cue alongside
        // setEnabled(false).
        txtResend.setAlpha(0.5f);
        txtResend.setEnabled(false);
        cTimer = new CountDownTimer(30000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                // Ticks arrive on a timer that can outlive the view, so each UI update is skipped
                // once the fragment is detached.
                if (isAdded()) {
                    txtTimer.setText(String.format("%s %s", getString(R.string.hint_timer), millisUntilFinished / 1000));
                }
            }

            public void onFinish() {
                if (isAdded()) {
                    txtResend.setAlpha(1.0f);
                    txtResend.setEnabled(true);

                    // After the countdown the timer label switches from the seconds count to a
                    // hint text.
                    txtTimer.setText(getString(R.string.hint_code_received));
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops tick and finish callbacks from firing after the fragment is
        // destroyed.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }
}
