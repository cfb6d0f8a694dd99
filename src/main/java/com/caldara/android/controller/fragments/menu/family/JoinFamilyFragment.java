/*
 * Lets the user join a family by entering a code. prepareViews shows the user's own code and wires
 * the join button. onClick validates the field, then sends the code through FamilyHelper with
 * apiType set to "JOIN". onAPIResponse passes the reply to handleJoinResponse. On success the user
 * sees a toast and is taken back with onBackPressed; if the server refuses, its status message is
 * shown. The title, menu and bottom-navigation events match FamilyFragment, so the screen stays
 * under the family section.
 */
package com.caldara.android.controller.fragments.menu.family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.helpers.FamilyHelper;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.listeners.ChangeBottomNavigationEvent;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.Constants;
import com.caldara.android.controller.utils.ValidationUtils;
import com.caldara.android.model.beans.family.FamilyStatusResponse;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class JoinFamilyFragment extends BaseFragment implements View.OnClickListener,
        OnAPIResponse {

    private ImageView imgQr;
    private EditText edtFamilyCode;
    private TextView txtJoin;
    private Context context;

    private FamilyHelper familyHelper;

    private void handleJoinResponse(Object responseData, boolean success) {
        // A transport failure shows nothing. On success the reply is cast without a type check, so
        // a successful join reply must be a FamilyStatusResponse.
        if (success) {
            FamilyStatusResponse response = (FamilyStatusResponse) responseData;
            if (response.getSuccess()) {
                showToast(getActivity(), getString(R.string.msg_added_successfully));
                // Leaves this screen through the activity's normal back handling once the join has
                // succeeded.
                getActivity().onBackPressed();
            } else {
                showToast(getActivity(), response.getStatusMessage());
            }
        }
    }

    private void prepareViews(View view) {
        TextView txtMyCode = view.findViewById(R.id.txt_my_code);
        txtMyCode.setText(String.format("%s: %s", getString(R.string.my_code),
                AppUtils.getProfileData(context).getUniqueToken()));

        imgQr = view.findViewById(R.id.img_qr);
        edtFamilyCode = view.findViewById(R.id.edt_code);
        txtJoin = view.findViewById(R.id.txt_join);
        txtJoin.setOnClickListener(this);
    }

    @Override
    public void onAPIResponse(Object responseData, boolean success, String message) {
        if (isAdded()) {
            // apiType is set only to "JOIN" in this fragment, so any reply under a different type
            // is ignored.
            if (familyHelper.getApiType().equals("JOIN")) {
                handleJoinResponse(responseData, success);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_join:
                String code = edtFamilyCode.getText().toString();
                // validateFields takes parallel arrays, where index 0 pairs the entered code with
                // its field and its "code required" message. If it returns false, no request is
                // sent.
                if (!ValidationUtils.validateFields(context, new String[]{code},
                        new EditText[]{edtFamilyCode}, new String[]{getString(R.string.code_required)}))
                    return;
                familyHelper.setApiType("JOIN");
                familyHelper.joinFamily(code);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_join_family, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.family)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_FAMILY"));
        EventBus.getDefault().post(new ChangeBottomNavigationEvent(Constants.BottomNavigation.POSITION_FAMILY));
        // Only the helper is created here. No request goes out until the join button is tapped.
        familyHelper = new FamilyHelper(new WeakReference<>(getActivity()), this);
        prepareViews(view);
    }
}
