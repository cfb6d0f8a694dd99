/*
 * Manages family membership. It loads members through FamilyHelper, lets the user accept, reject
 * or remove members, and lets a non-parent leave. Before each request, the helper's apiType is set
 * to "MEMBERS", "ACCEPTANCE" or "REMOVE". Every reply comes back through onAPIResponse, which
 * picks a handler from the reply's type or the current apiType. After a successful accept or
 * remove, the member list is reloaded with apiType set back to "MEMBERS". If the member load fails
 * or reports no success, the fragment is replaced by JoinFamilyFragment.
 */
package com.caldara.android.controller.fragments.menu.family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvero.listable.interfaces.Listable;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.helpers.FamilyHelper;
import com.caldara.android.controller.interfaces.OnAPIResponse;
import com.caldara.android.controller.listeners.ChangeBottomNavigationEvent;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.Constants;
import com.caldara.android.model.beans.family.FamilyResponse;
import com.caldara.android.model.beans.family.FamilyStatusResponse;
import com.caldara.android.model.beans.family.Member;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyFragment extends BaseFragment implements View.OnClickListener,
        OnAPIResponse {

    private Context context;
    private TextView txtAddNew;

    private FamilyHelper familyHelper;

    /**
     * A null or empty member list shows the empty state. Otherwise the members are wrapped as
     * Listable rows and drawn.
     */
    private void drawFamilyItems(List<Member> memberList) {
        if (memberList != null && memberList.size() > 0) {
            List<Listable> data = new ArrayList<>();
            data.addAll(memberList);
            drawItems(data);
        } else {
            showEmptyState(getActivity(), this);
        }
    }

    /**
     * A successful FamilyStatusResponse with a true flag shows the done toast and reloads the
     * members. A false flag shows the server's status message. Any other reply, including a
     * transport failure, shows the generic error toast.
     */
    private void handleAcceptanceResponse(Object responseData, boolean success) {
        if (success && responseData instanceof FamilyStatusResponse) {
            FamilyStatusResponse response = (FamilyStatusResponse) responseData;
            if (response.getSuccess()) {
                showToast(getActivity(), getString(R.string.done));
                familyHelper.setApiType("MEMBERS");
                familyHelper.getFamilyMembers();
            } else showToast(getActivity(), response.getStatusMessage());
        } else showToast(getActivity(), getString(R.string.something_went_wrong));
    }

    /**
     * Transport failure, an unexpected reply type and a false success flag all swap in
     * JoinFamilyFragment, so a user with no family lands on the join screen. On success the parent
     * flag is stored globally before the list and the button are updated.
     */
    private void handleMembersResponse(Object responseData, boolean success) {
        if (success) {
            if (responseData instanceof FamilyResponse) {
                FamilyResponse response = (FamilyResponse) responseData;
                if (response.getSuccess()) {
                    AppUtils.setIsParent(response.getData().getIsParent());
                    drawFamilyItems(response.getData().getMembers());
                    // The flag is read back right after it is stored. Non-parents see txtAddNew
                    // relabelled as exit, and a tap on it removes the user from the family.
                    // Parents have the button hidden.
                    if (!AppUtils.isIsParent()) {
                        txtAddNew.setVisibility(View.VISIBLE);
                        txtAddNew.setText(R.string.exit);
                    } else {
                        txtAddNew.setVisibility(View.GONE);
                    }
                } else moveToFragment(new JoinFamilyFragment(), R.id.frame_layout, false);
            } else moveToFragment(new JoinFamilyFragment(), R.id.frame_layout, false);
        } else moveToFragment(new JoinFamilyFragment(), R.id.frame_layout, false);
    }

    /**
     * Has the same outcome rules as handleAcceptanceResponse: a true flag toasts and reloads, a
     * false flag shows the server message, and anything else shows the generic error.
     */
    private void handleRemoveResponse(Object responseData, boolean success) {
        if (success && responseData instanceof FamilyStatusResponse) {
            FamilyStatusResponse response = (FamilyStatusResponse) responseData;
            if (response.getSuccess()) {
                showToast(getActivity(), getString(R.string.done));
                familyHelper.setApiType("MEMBERS");
                familyHelper.getFamilyMembers();
            } else showToast(getActivity(), response.getStatusMessage());
        } else showToast(getActivity(), getString(R.string.something_went_wrong));
    }

    private void prepareViews(View view) {
        txtAddNew = view.findViewById(R.id.txt_add_new);
        TextView txtMyCode = view.findViewById(R.id.txt_my_code);
        // Shows the localized "my code" label followed by the profile's unique token.
        txtMyCode.setText(String.format("%s: %s", getString(R.string.my_code),
                AppUtils.getProfileData(context).getUniqueToken()));

        ImageView imgFacebook = view.findViewById(R.id.img_facebook);
        ImageView imgWhats = view.findViewById(R.id.img_whats);
        ImageView imgMessage = view.findViewById(R.id.img_message);
        ImageView imgMessenger = view.findViewById(R.id.img_messanger);

        txtAddNew.setOnClickListener(this);
        imgMessenger.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        imgWhats.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
    }

    /**
     * A member list always goes to its handler; other replies are routed by apiType when they
     * arrive, so the most recently set type wins. Replies that arrive after the fragment is
     * detached are dropped.
     */
    @Override
    public void onAPIResponse(Object responseData, boolean success, String message) {
        if (isAdded()) {
            // Example: if a members reply lands while apiType is "REMOVE", its FamilyResponse type
            // still sends it to handleMembersResponse. A FamilyStatusResponse arriving while
            // apiType is "MEMBERS" also goes there, and so leads to JoinFamilyFragment.
            if (responseData instanceof FamilyResponse || familyHelper.getApiType().equals("MEMBERS")) handleMembersResponse(responseData, success);
            else if (familyHelper.getApiType().equals("ACCEPTANCE")) handleAcceptanceResponse(responseData, success);
            else if (familyHelper.getApiType().equals("REMOVE")) handleRemoveResponse(responseData, success);
        }
    }

    @Override
    public void onClick(View view) {
        // txtAddNew is visible only to non-parents, with the exit label. Tapping it removes the
        // current user's own ID from the family.
        switch (view.getId()) {
            case R.id.txt_add_new:
                familyHelper.setApiType("REMOVE");
                familyHelper.removeFamily(String.valueOf(AppUtils.getProfileData(context).getUserID()));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family, container, false);
    }

    @Override
    public void onItemClicked(View view, Listable data, int position) {
        super.onItemClicked(view, data, position);
        if (data instanceof Member) {
            Member member = (Member) data;
            // "2" accepts the member, "1" rejects
            String result = "";
            switch (view.getId()) {
                case R.id.img_correct:
                    result = "2";
                    break;
                case R.id.img_delete:
                    result = "1";
                    break;
            }
            // A pending member (status 1) is answered with the result picked by the tapped icon. A
            // member with any other status is removed, whichever icon was tapped.
            if (member.getStatus() == 1) {
                familyHelper.setApiType("ACCEPTANCE");
                familyHelper.acceptanceFamily(String.valueOf(member.getMemberId()), result);
            } else {
                familyHelper.setApiType("REMOVE");
                familyHelper.removeFamily(String.valueOf(member.getMemberId()));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.family)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_FAMILY"));
        EventBus.getDefault().post(new ChangeBottomNavigationEvent(Constants.BottomNavigation.POSITION_FAMILY));
        // The helper holds the activity only weakly and reports every reply to this fragment.
        familyHelper = new FamilyHelper(new WeakReference<>(getActivity()), this);
        familyHelper.setApiType("MEMBERS");
        familyHelper.getFamilyMembers();
        prepareViews(view);
        // A non-null inherited adapter means the list was already built, so it is reattached to
        // the RecyclerView.
        if (generalStickyListAdapter == null) {
            familyHelper.setApiType("MEMBERS");
            familyHelper.getFamilyMembers();
        } else {
            recyclerView.setAdapter(generalStickyListAdapter);
        }
    }
}
