/*
 * Contact form that sends an email and message to the server and closes the screen on success,
 * plus a call icon that dials a fixed number. sendMessage validates first: required fields, then
 * email format, and only then shows progress and sends the request. One second after the view is
 * created the call icon pulses once to draw attention.
 */
package com.caldara.android.controller.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.ValidationUtils;
import com.caldara.android.model.beans.user.profile.ContactUsResponse;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read only when send is tapped; prepareViews must have bound them first.
     */
    private EditText edtEmail, edtMessage;
    private TextView txtSend;
    private Context context;
    /**
     * Both the dial action and the delayed pulse animation use this view.
     */
    private ImageView imgCall;

    private void sendMessage() {
        String email = edtEmail.getText().toString();
        String message = edtMessage.getText().toString();
        // The three arrays are parallel: index 0 pairs the email value, its field and its required
        // message, and index 1 does the same for the body. If any field fails, the method returns
        // before the email check.
        if (!ValidationUtils.validateFields(
                context,
                new String[]{
                        email,
                        message
                },
                new EditText[]{
                        edtEmail,
                        edtMessage
                },
                new String[]{
                        getString(R.string.email_required),
                        getString(R.string.body_required)
                })
        )
            return;
        // Format is checked only after both fields are non-empty; a bad format shows a toast and
        // sends nothing.
        if (!ValidationUtils.validateEmail(email)) {
            showToast(getActivity(), getString(R.string.msg_enter_valid_email));
            return;
        }
        showProgress();
        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context))
                .create(APIs.class)
                .contactUs("v1", email, "", message)
                .enqueue(new Callback<ContactUsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ContactUsResponse> call, @NonNull Response<ContactUsResponse> response) {
                        // No UI work is done once the fragment is detached.
                        if (!isAdded()) return;
                        // Any 200 reply counts as sent, without reading the body. Success closes
                        // the screen through the activity's back handling.
                        if (response.code() == 200) {
                            showToast(getActivity(), getString(R.string.msg_sent_successflly));
                            getActivity().onBackPressed();
                        } else
                            showToast(getActivity(), getString(R.string.something_went_wrong));
                        // Progress is hidden on both the success and the error toast path.
                        hideProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Call<ContactUsResponse> call, @NonNull Throwable t) {
                        // A transport failure goes to handleError with false instead of the toast
                        // above.
                        handleError(ContactUsFragment.this , false);
                    }
                });
    }

    private void prepareViews(View view) {
        edtEmail = view.findViewById(R.id.edt_email);
        edtMessage = view.findViewById(R.id.edt_message);
        txtSend = view.findViewById(R.id.txt_send);
        imgCall = view.findViewById(R.id.img_call);
        txtSend.setOnClickListener(this);
        imgCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send:
                sendMessage();
                break;
            case R.id.img_call:
                // Passes the fixed number to dialPhone.
                dialPhone("012345678");
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before sendMessage builds its request.
        context = getActivity();
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.contact_us)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_CONTACT_US"));
        prepareViews(view);
        // The pulse starts 1000 ms after view creation and runs for 500 ms on the call icon.
        new Handler().postDelayed(() -> {
            YoYo.with(Techniques.Pulse)
                    .duration(500)
                    .playOn(imgCall);
        }, 1000);
    }
}
