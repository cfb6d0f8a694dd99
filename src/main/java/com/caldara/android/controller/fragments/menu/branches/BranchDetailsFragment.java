/*
 * Shows a single branch that is passed in through the fragment arguments. newInstance packs a
 * BranchData into the argument Bundle. onViewCreated posts title and menu-selection events, binds
 * the views, reads the branch back and fills the views. The call and location icons go through
 * onClick to dialPhone and openMap with the branch's phone number and coordinates. prepareViews
 * must run before fillViews, because fillViews writes into the view fields that prepareViews
 * assigns.
 */
package com.caldara.android.controller.fragments.menu.branches;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.menu.branches.BranchData;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.greenrobot.eventbus.EventBus;

public class BranchDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onViewCreated. Both must use the same key, or the
     * branch reads back as null.
     */
    private static final String KEY_BRANCH = "KEY_BRANCH";
    private BranchData branchData;
    private Context context;
    private ImageView imgBranch;
    private TextView txtAddress;
    private TextView txtTitle;
    private TextView txtOpeningHours;

    private void fillViews() {
        // The name is used when the app language is "en" in any letter case. Any other language
        // code, for example "ar", shows the translation.
        txtTitle.setText(AppUtils.getAppLang(context).equalsIgnoreCase("en") ?
                branchData.getName() : branchData.getTranslation());
        // Shows the localized address label followed by the branch city, for example "Address:
        // <city>". Only the city is shown, not a street.
        txtAddress.setText(String.format("%s: %s", getString(R.string.address), branchData.getCity()));
        Glide.with(context).load(branchData.getImage()).into(imgBranch);
        // INVISIBLE still reserves the view's layout space, whereas GONE would collapse it.
        txtOpeningHours.setVisibility(View.INVISIBLE);
    }

    /**
     * Use this factory instead of the constructor. The branch travels in the arguments Bundle,
     * which the framework restores when it recreates the fragment.
     */
    public static BranchDetailsFragment newInstance(BranchData branchData) {
        BranchDetailsFragment fragment = new BranchDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_BRANCH, branchData);
        fragment.setArguments(args);
        return fragment;
    }

    private void prepareViews(View view) {
        imgBranch = view.findViewById(R.id.img_branch);
        txtAddress = view.findViewById(R.id.txt_address);
        txtTitle = view.findViewById(R.id.txt_title);
        txtOpeningHours = view.findViewById(R.id.txt_opening_hours);
        ImageView imgCall = view.findViewById(R.id.img_call);
        ImageView imgLocation = view.findViewById(R.id.img_location);

        imgCall.setOnClickListener(this);
        imgLocation.setOnClickListener(this);

        // Waits one second, then plays a 500 ms pulse on the call icon, the location icon and the
        // branch image at the same time. The Handler is bound to the thread that calls
        // prepareViews.
        new Handler().postDelayed(() -> {
            YoYo.with(Techniques.Pulse).duration(500).playOn(imgCall);
            YoYo.with(Techniques.Pulse).duration(500).playOn(imgLocation);
            YoYo.with(Techniques.Pulse).duration(500).playOn(imgBranch);
        }, 1000);

    }

    @Override
    public void onClick(View view) {
        // Ids other than the two icons fall through and do nothing.
        switch (view.getId()) {
            case R.id.img_call:
                dialPhone(branchData.getPhone());
                break;
            case R.id.img_location:
                openMap(branchData.getLatitude(), branchData.getLongitude());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_branch_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.our_branches)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_OUR_BRANCHES"));
        prepareViews(view);
        // The branch is read before fillViews needs it. Clicks are delivered only after this
        // method returns, so onClick always sees branchData set.
        branchData = getArguments().getParcelable(KEY_BRANCH);
        fillViews();
    }
}
