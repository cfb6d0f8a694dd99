/*
 * Shows and edits the signed-in user's profile, and either logs the user out or lets them skip,
 * depending on how it was opened. newInstance stores a type, FRAGMENT_FROM_MENU or
 * FRAGMENT_FROM_VERIFY, in the arguments; onViewCreated must read it before anything else, because
 * the labels, the logout button and the result of a save all branch on it. Fields start from the
 * profile stored by AppUtils. The gender and birthday pickers write back through this fragment's
 * dialog and date callbacks, and the dialog tags route each callback. Saving and logging out are
 * Retrofit calls whose callbacks do nothing once the fragment is detached.
 */
package com.caldara.android.controller.fragments.menu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.activities.RegistrationActivity;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.helpers.AlertDialogHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnDialogActionClicked;
import com.caldara.android.controller.interfaces.OnDialogItemClicked;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.user.LogoutResponse;
import com.caldara.android.model.beans.user.profile.ProfileData;
import com.caldara.android.model.beans.user.profile.ProfileResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own clicks, the date picker and both AlertDialogHelper callbacks,
 * so each handler switches on a view id or a dialog tag.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, OnDialogItemClicked, OnDialogActionClicked {

    //region *** Variables ***
    public static final String FRAGMENT_FROM_MENU = "FRAGMENT_FROM_MENU";
    /**
     * In this mode the logout button reads "skip" and goes to MainActivity, and a successful save
     * also goes to MainActivity.
     */
    public static final String FRAGMENT_FROM_VERIFY = "FRAGMENT_FROM_VERIFY";

    /**
     * The argument key under which newInstance stores the type and onViewCreated reads it.
     */
    private static final String KEY_FRAGMENT_TYPE = "KEY_FRAGMENT_TYPE";
    /**
     * Tag that lets onDialogActionClicked know the confirm action came from the logout dialog.
     */
    private static final String DIALOG_LOGOUT = "DIALOG_LOGOUT";

    /**
     * Tag that lets onDialogItemClicked know a choice came from the gender dialog.
     */
    private final String DIALOG_GENDER = "DIALOG_GENDER";
    private TextView txtLogout;
    private TextView txtMobile;
    private TextView txtName;
    private TextView txtUpdate;
    private EditText edtBirthday;
    private EditText edtGender;
    private EditText edtFullName;
    private EditText edtMobileNumber;

    private Context context;
    private AlertDialogHelper alertDialogHelper;
    private DatePickerDialog datePickerDialog;
    /**
     * Loaded from AppUtils and can be null, in which case fillViews is skipped.
     */
    private ProfileData profileData;

    /**
     * Compared without regard to case against the two public constants.
     */
    private String fragmentType;
    /**
     * Sent to the server as "1" for male or "0" for female; it is set only when an item is chosen
     * in the gender dialog, so it stays null until then.
     */
    private String gender;

    /**
     * The date the birthday picker opens on; month is kept 1-based, so 1 means January.
     */
    private int year = 1990;
    private int month = 1;
    private int dayOfMonth = 1;
    //endregion

    //region | Methods |
    private void fillViews() {
        txtMobile.setText(profileData.getPhone());
        txtName.setText(profileData.getName());
        edtFullName.setText(profileData.getName());
        edtMobileNumber.setText(profileData.getPhone());
        edtGender.setText(profileData.getGender());
        // Picks "skip" for the verify flow and "logout" for any other type.
        txtLogout.setText(getString(fragmentType.equalsIgnoreCase(FRAGMENT_FROM_VERIFY) ? R.string.skip : R.string.logout));
    }

    /**
     * Sends the stored phone number to the logout endpoint; on success the local login is cleared
     * and the user is sent to registration.
     */
    private void logout() {
        showProgress();

        Map<String, String> map = new HashMap<>();
        map.put("phone", AppUtils.getProfileData(context).getPhone());

        RetrofitTask task = new RetrofitTask(context, APIs.baseUrl);
        task.getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class)
                .logout("v1", map).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onFailure(@NonNull Call<LogoutResponse> call, @NonNull Throwable t) {
                handleError(ProfileFragment.this, false);
            }

            @Override
            public void onResponse(@NonNull Call<LogoutResponse> call, @NonNull Response<LogoutResponse> response) {
                if (isAdded()) {
                    LogoutResponse logoutResponse = response.body();
                    int statusCode = response.code();

                    // Both 200 and 201 count as an accepted reply; the body's success flag then
                    // decides the outcome.
                    if (statusCode == 200 || statusCode == 201) {
                        hideProgress();

                        if (logoutResponse.getSuccess()) {
                            AppUtils.userLoggedOut(context);
                            navigateTo(RegistrationActivity.class);
                        } else {
                            showToast(getActivity(), getString(R.string.something_went_wrong));
                        }
                    } else {
                        // For other codes the server's status message is shown, or a generic error
                        // when there is no body.
                        showToast(getActivity(), logoutResponse != null ? logoutResponse.getStatusMessage() : getString(R.string.something_went_wrong));
                    }

                    // Runs for every reply while attached, including error codes, so the progress
                    // is always hidden.
                    hideProgress();
                }
            }
        });
    }

    /**
     * onViewCreated reads the arguments without a null check, so an instance made with the plain
     * constructor fails there; use this factory.
     */
    public static ProfileFragment newInstance(String fragmentType) {
        ProfileFragment fragment = new ProfileFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_TYPE, fragmentType);

        fragment.setArguments(bundle);

        return fragment;
    }

    private void prepareViews(View view) {
        txtName = view.findViewById(R.id.txt_name);
        txtMobile = view.findViewById(R.id.txt_mobile);
        edtBirthday = view.findViewById(R.id.edt_birthday);
        edtGender = view.findViewById(R.id.edt_gender);
        edtMobileNumber = view.findViewById(R.id.edt_phone_number);
        edtFullName = view.findViewById(R.id.edt_full_name);
        txtUpdate = view.findViewById(R.id.txt_update);
        txtLogout = view.findViewById(R.id.txt_logout);

        edtGender.setOnClickListener(this);
        edtBirthday.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
    }

    /**
     * The list order matters: male sits at index 0 and female at 1, which matches the positions in
     * onDialogItemClicked. Passing -1 as the selected index leaves no item preselected.
     */
    private void showGenderDialog() {
        List<String> genderList = new ArrayList<>();
        genderList.add(getString(R.string.male));
        genderList.add(getString(R.string.female));

        alertDialogHelper.showSingleChoiceDialog(genderList, -1,
                this, DIALOG_GENDER, "", getString(R.string.cancel));
    }

    /**
     * The confirm action comes back through onDialogActionClicked with DIALOG_LOGOUT, which then
     * starts logout().
     */
    private void showLogoutConfirmation() {
        alertDialogHelper.showAlertDialog(
                getString(R.string.logout), DIALOG_LOGOUT,
                getString(R.string.msg_logout),
                getString(R.string.logout), getString(R.string.cancel), this);
    }

    /**
     * Sends only the typed name and the chosen gender code; the birthday picked in the dialog is
     * not included.
     */
    private void update() {
        String name = edtFullName.getText().toString();

        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("gender", gender);

        showProgress();

        RetrofitTask task = new RetrofitTask(context, APIs.baseUrl);
        task.getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class)
                .updateUserProfile("v1", map).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                handleError(ProfileFragment.this, false);
            }

            @Override
            public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                if (isAdded()) {
                    int statusCode = response.code();

                    if (statusCode == 200 || statusCode == 201) {
                        ProfileResponse profileResponse = response.body();

                        hideProgress();

                        if (profileResponse.getSuccess()) {
                            // From the menu a save shows a toast and goes back; any other type
                            // continues to MainActivity.
                            if (fragmentType.equalsIgnoreCase(FRAGMENT_FROM_MENU)) {
                                showToast(getActivity(), "Your profile updated successfully!");
                                getActivity().onBackPressed();
                            } else {
                                navigateTo(MainActivity.class);
                            }
                        } else {
                            showToast(getActivity(), getString(R.string.something_went_wrong));
                        }
                    } else {
                        showToast(getActivity(), getString(R.string.something_went_wrong));
                    }

                    hideProgress();
                }
            }
        });
    }
    //endregion

    //region *** Overridden Methods ***
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_birthday:
                // The stored month is 1-based, the dialog expects a 0-based month
                datePickerDialog = new DatePickerDialog(context, this, year, month - 1, dayOfMonth);
                // Caps the picker at the current time, so no future birthday can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
                break;

            case R.id.edt_gender:
                showGenderDialog();
                break;

            case R.id.txt_update:
                update();
                break;

            case R.id.txt_logout:
                // Only the menu mode asks for confirmation before logging out; the verify mode
                // skips ahead to MainActivity.
                if (fragmentType.equalsIgnoreCase(FRAGMENT_FROM_MENU))
                    showLogoutConfirmation();
                else
                    navigateTo(MainActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.year = year;
        // DatePicker months are 0-based. A pick of January gives month 0, which is stored as 1 and
        // shown as, for example, "5/1/1990" in day/month/year order.
        this.month = month + 1;
        this.dayOfMonth = dayOfMonth;

        edtBirthday.setText(String.format("%s/%s/%s", dayOfMonth, this.month, year));
    }

    @Override
    public void onDialogActionClicked(String tag) {
        // Any other tag is ignored.
        switch (tag) {
            case DIALOG_LOGOUT:
                logout();
                break;
        }
    }

    @Override
    public void onDialogItemClicked(int position, String tag) {
        switch (tag) {
            case DIALOG_GENDER:
                // Positions match the order built in showGenderDialog; any other position leaves
                // gender unchanged.
                switch (position) {
                    case 0:
                        gender = "1";
                        edtGender.setText(getText(R.string.male));
                        break;

                    case 1:
                        gender = "0";
                        edtGender.setText(getText(R.string.female));
                        break;
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        //Change Title
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.profile)));

        //Change Selected Menu
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_PROFILE"));

        Bundle bundle = getArguments();
        // Must run before prepareViews and fillViews, since both the labels and the click handling
        // read fragmentType.
        fragmentType = bundle.getString(KEY_FRAGMENT_TYPE);
        profileData = AppUtils.getProfileData(context);

        WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        alertDialogHelper = new AlertDialogHelper(activityWeakReference);

        prepareViews(view);

        // With no stored profile the fields stay as the layout defines them.
        if (profileData != null)
            fillViews();

        // The label is set here as well, so it is right even when fillViews was skipped.
        txtLogout.setText(getString(fragmentType.equalsIgnoreCase(FRAGMENT_FROM_VERIFY) ? R.string.skip : R.string.logout));

        // When the login data has a mobile number, it replaces the header phone that fillViews
        // took from the profile.
        if (AppUtils.getLoginData() != null && AppUtils.getLoginData().getMobile() != null)
            txtMobile.setText(AppUtils.getLoginData().getMobile());
    }
    //endregion
}
