/*
 * Lists branches fetched from the server and opens a detail screen for the one tapped. When the
 * inherited generalStickyListAdapter already exists, onViewCreated reattaches it. Otherwise it
 * calls getBranches, which shows progress, requests the "v1" branch list with the user's OAuth
 * token and hands the result to drawBranchesItems. The fetched list is kept in branchDataList so
 * that onItemClicked can pick a branch by its position.
 */
package com.caldara.android.controller.fragments.menu.branches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.menu.branches.BranchData;
import com.caldara.android.model.beans.menu.branches.BranchResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchesFragment extends BaseFragment {

    /**
     * Generic list handed to drawItems. It holds the same BranchData objects as branchDataList, in
     * the same order.
     */
    private List<Listable> data;
    private Context context;
    /**
     * Kept after the fetch. onItemClicked indexes it with the clicked position, which lines up
     * because data was copied from it in order.
     */
    private List<BranchData> branchDataList;

    private void drawBranchesItems(List<BranchData> branchDataList) {
        // A null or empty list shows the empty state instead of drawing rows.
        if (branchDataList != null && branchDataList.size() > 0) {
            data = new ArrayList<>();
            data.addAll(branchDataList);
            drawItems(data);
        } else {
            showEmptyState(getActivity(), this);
        }
    }

    private void getBranches() {
        showProgress();
        // Builds a Retrofit client carrying the stored user token for each call. enqueue returns
        // at once, and the result arrives later in one of the two callbacks.
        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class)
                .getBranches("v1").enqueue(new Callback<BranchResponse>() {

            @Override
            public void onFailure(@NonNull Call<BranchResponse> call, @NonNull Throwable t) {
                // Transport failures are passed to handleError with this fragment.
                handleError(BranchesFragment.this, true);
            }

            @Override
            public void onResponse(@NonNull Call<BranchResponse> call, @NonNull Response<BranchResponse> response) {
                // The reply can arrive after the fragment has been removed. In that case nothing
                // is drawn, and progress is not hidden here.
                if (isAdded()) {
                    // A non-200 code, a null body or a false success flag draws nothing and shows
                    // no empty state, but progress is still hidden below.
                    if (response.code() == 200 && response.body() != null) {
                        BranchResponse branchResponse = response.body();
                        if (branchResponse.getSuccess()) {
                            branchDataList = branchResponse.getData();
                            drawBranchesItems(branchDataList);
                        }
                    }
                    hideProgress();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_branches, container, false);
    }

    @Override
    public void onItemClicked(View view, Listable data, int position) {
        super.onItemClicked(view, data, position);
        if (data instanceof BranchData) {
            // The data argument is used only for its type check. The branch passed on is taken
            // from branchDataList at the clicked position.
            moveToFragment(BranchDetailsFragment.newInstance(branchDataList.get(position)), R.id.frame_layout, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.our_branches)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_OUR_BRANCHES"));
        // A non-null inherited adapter means the list was already built, so it is reattached and
        // no new request is sent.
        if (generalStickyListAdapter == null) {
            getBranches();
        } else {
            recyclerView.setAdapter(generalStickyListAdapter);
        }
    }
}
