/*
 * Collects a user number and a password to activate the user's points card, and returns to
 * PointsFragment on success. Tapping the activate label runs verifyCode, which checks both inputs
 * and, if they pass, opens a confirmation dialog tagged DIALOG_ACTIVATE with this fragment as its
 * listener. Confirming calls back into onDialogActionClicked, which sends the activation request.
 * The response either moves to PointsFragment or shows a toast. onResume intercepts the Back key
 * to replace the screen with HomeFragment.
 */
package com.caldara.android.controller.fragments.menu.points;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.helpers.AlertDialogHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnDialogActionClicked;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.ValidationUtils;
import com.caldara.android.model.beans.menu.points.PointsResponse;
import com.bigbangbutton.editcodeview.EditCodeView;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardsFragment extends BaseFragment implements OnDialogActionClicked {

    /**
     * The user number, read by activate just before the request is built.
     */
    String code;
    /**
     * Passed to the dialog and compared when the dialog calls back (ignoring case), so both uses
     * must keep the same value.
     */
    private static final String DIALOG_ACTIVATE = "DIALOG_ACTIVATE";
    public LinearLayout linUserNumber;
    public TextView activate;
    public EditCodeView userNumber;
    private TextView passwordtxt;
    /**
     * Built in onViewCreated from a weak reference, so the helper does not hold the activity
     * strongly.
     */
    private AlertDialogHelper alertDialogHelper;
    ImageView barcodeImage;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activate = view.findViewById(R.id.txt_activate);
        userNumber = view.findViewById(R.id.edt_user_number);
        passwordtxt = view.findViewById(R.id.password);
        barcodeImage = view.findViewById(R.id.barcodImg);

        WeakReference<Activity> weakReference = new WeakReference<Activity>(getActivity());
        alertDialogHelper = new AlertDialogHelper(weakReference);
        activate.setOnClickListener(new View.OnClickListener() {
            // Matches the API-level annotation on verifyCode, which this click handler calls.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                verifyCode();

            }


        });

        }

    @Override
    public void onDialogActionClicked(String tag) {
        // Fires only for the activation dialog. The password is read here and activate re-reads
        // the user number, so both reflect the fields at confirmation time, not at validation
        // time.
        if (tag.equalsIgnoreCase(DIALOG_ACTIVATE))
            activate(passwordtxt.getText().toString());

    }
    /**
     * Sends pointsActivate with API version "v1", the code from the code view and the given
     * password.
     */
    private void activate(String password) {
        code = userNumber.getCode();
        showProgress();

        APIs apiinterface = new RetrofitTask(getActivity(), APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(getActivity())).create(APIs.class);
        Call<PointsResponse> call = apiinterface.pointsActivate("v1",code,password);


        call.enqueue(new Callback<PointsResponse>() {
            @Override
            public void onResponse(Call<PointsResponse> call, Response<PointsResponse> response) {
                if (isAdded()) {
                    // A status of either 200 or 201 counts as a reply whose body is inspected.
                    if (response.code() == 200 || response.code() == 201) {
                        PointsResponse apiResponse = response.body();
                        hideProgress();
                        // On success a new PointsFragment replaces this screen; otherwise the
                        // server's status message is shown in a toast.
                        if (apiResponse.getSuccess()) {
                            hideProgress();
                            System.out.println("Hola");
                            moveToFragment(new PointsFragment(), R.id.frame_layout, true);
                        } else {
                            showToast(getActivity(), apiResponse.getStatusMessage());
                        }
                    } else {
                        System.out.println("Hola mE");
                        // Any other HTTP status gets the generic error string.
                        showToast(getActivity(), getString(R.string.something_went_wrong));
                    }
                    // Called again on every path while the fragment is attached, so the indicator
                    // is cleared even when the success branch is skipped.
                    hideProgress();
                } else {
                    System.out.println("Hola mE");
                }
            }


            @Override
            public void onFailure(Call<PointsResponse> call, Throwable t) {
                System.out.println(t.getCause());
                System.out.println("Hola mE");
                // Passes false, where PointsFragment's failure path passes true; the meaning of
                // the flag lives in handleError.
                handleError(RewardsFragment.this, false);
            }


        });
        }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void verifyCode() {

        String userNum = userNumber.getCode();
        String password = passwordtxt.getText().toString();

        // Example: a 7-character code fails this check and shows the user-number hint. An
        // 8-character code with a password of only spaces fails the next check, because the
        // password is trimmed before it is compared with the empty string.
        if (!ValidationUtils.isNotNull(userNum) || userNum.length() < 8){
            showToast(getActivity(), getString(R.string.hint_user_number));

        } else if (password.trim().equals("")) {
            showToast(getActivity(), getString(R.string.enter_password));
        } else {
            showConfirmCodeAlert();
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showConfirmCodeAlert() {
        String code = userNumber.getCode();
        // The entered code goes to the dialog along with the prompt and the yes and cancel labels.
        // Choosing the positive action calls onDialogActionClicked with DIALOG_ACTIVATE.
        alertDialogHelper.showAlertDialog(getString(R.string.confirm_user_code), DIALOG_ACTIVATE, code, getString(R.string.yes), getString(R.string.cancel), this);

    }

    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Same Back handling as in PointsFragment: on key release HomeFragment replaces
                // the content frame with no back stack entry, and the key is consumed.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    Fragment fragment = new HomeFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment);
                    transaction.commit();
                    return true;

                }
                return false;

            }
        } );
    }

}
