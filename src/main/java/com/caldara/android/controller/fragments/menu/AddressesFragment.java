/*
 * Lists the user's saved addresses and lets them delete one after confirming. The view setup
 * starts getAddresses, which hands the reply to drawAddresses; an empty list shows the empty state
 * instead. A tap on a row's delete icon remembers the address and opens a dialog tagged
 * DIALOG_DELETE_ADDRESS. Confirming sends the delete request through deleteAddress, and a
 * successful delete fetches the list again so the screen reflects the server.
 */
package com.caldara.android.controller.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.helpers.AlertDialogHelper;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.interfaces.OnDialogActionClicked;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.address.AddressData;
import com.caldara.android.model.beans.address.AddressesResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressesFragment extends BaseFragment implements View.OnClickListener, OnDialogActionClicked {
    private Context context;
    private List<AddressData> addressData;
    /**
     * Tag passed to the dialog and matched in onDialogActionClicked to tell which confirmation was
     * accepted.
     */
    private static final String DIALOG_DELETE_ADDRESS = "DIALOG_DELETE_ADDRESS";
    private AlertDialogHelper alertDialogHelper;
    /**
     * The Listable copy most recently handed to drawItems.
     */
    private List<Listable> data;
    /**
     * Set when the delete icon is tapped and read when the dialog is confirmed, so it must hold
     * the row whose dialog is open.
     */
    private AddressData clickedAddressData;

    /**
     * On a successful reply the address list is stored and drawn; a failure calls handleError with
     * true.
     */
    private void getAddresses() {
        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context))
                .create(APIs.class)
                .getAddresses("v1")
                .enqueue(new Callback<AddressesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AddressesResponse> call, @NonNull
                            Response<AddressesResponse> response) {
                        // isAdded guards against replies that arrive after the fragment has left
                        // its activity.
                        if (isAdded() && response.code() == 200 && response.body() != null) {
                            AddressesResponse addressesResponse = response.body();
                            if (addressesResponse.getSuccess()) {
                                addressData = addressesResponse.getData();
                                drawAddresses(addressData);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AddressesResponse> call, @NonNull Throwable t) {
                        handleError(AddressesFragment.this , true);
                    }
                });
    }
    /**
     * Shows progress until the reply; the id comes from clickedAddressData.
     */
    private void deleteAddress(Integer id) {
        showProgress();
        new RetrofitTask(context, APIs.baseUrl)
                .getRetrofit(AppUtils.getUserOAuthToken(context))
                .create(APIs.class)
                .deleteAddresses("v1", id)
                .enqueue(new Callback<AddressesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AddressesResponse> call, @NonNull
                            Response<AddressesResponse> response) {
                        if (isAdded()) {
                            // On success a toast is shown and the list is fetched again instead of
                            // removing the row locally.
                            if (response.code() == 200 && response.body() != null) {
                                AddressesResponse addressesResponse = response.body();
                                if (addressesResponse.getSuccess()) {
                                    showToast(getActivity(), getString(R.string.msg_deleted_successful));
                                    getAddresses();
                                }
                            }
                            // Progress is hidden whether or not the delete succeeded, as long as
                            // the fragment is still added.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AddressesResponse> call, @NonNull Throwable t) {
                        // Unlike the list fetch, the failure path calls handleError with false.
                        handleError(AddressesFragment.this , false);
                    }
                });
    }

    private void drawAddresses(List<AddressData> data) {
        // A null or empty list both lead to the empty state.
        if (data != null && data.size() > 0) {
            // A new list is built on each draw, so a refetch after a delete replaces the old rows.
            this.data = new ArrayList<>();
            this.data.addAll(data);
            drawItems(this.data);
        } else
            showEmptyState(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        alertDialogHelper = new AlertDialogHelper(new WeakReference<>(getActivity()));
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.addresses)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_ADDRESSES"));
        TextView txtAddNew = view.findViewById(R.id.txt_add_new);
        txtAddNew.setOnClickListener(this);
        // A surviving adapter means addresses were already loaded, so it is reattached without a
        // new request.
        if (generalStickyListAdapter == null) {
            getAddresses();
        } else
            recyclerView.setAdapter(generalStickyListAdapter);
    }

    @Override
    public void onItemClicked(View view, Listable data, int position) {
        // The base handling runs first, then the delete icon is checked.
        super.onItemClicked(view, data, position);
        if (data instanceof AddressData) {
            clickedAddressData = (AddressData) data;
            // Only the delete icon acts here; taps on other views of a row fall through.
            switch (view.getId()) {
                case R.id.img_delete:
                    alertDialogHelper.showAlertDialog(getString(R.string.delete_address), DIALOG_DELETE_ADDRESS,
                            getString(R.string.msg_delete_address), getString(R.string.yes),
                            getString(R.string.cancel), this);
                    break;
            }
        }
    }

    @Override
    public void onDialogActionClicked(String tag) {
        switch (tag) {
            case DIALOG_DELETE_ADDRESS:
                // Uses the address remembered when its delete icon was tapped.
                deleteAddress(clickedAddressData.getId());
                break;
        }
    }
}
