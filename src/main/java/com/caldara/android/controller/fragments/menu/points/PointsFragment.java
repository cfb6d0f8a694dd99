/*
 * Shows the signed-in user's points barcode, or sends the user to the activation screen.
 * onViewCreated stores the activity as context, finds the barcode ImageView and posts title and
 * menu-selection events. It then calls getPoints when the base class has no list adapter yet.
 * getPoints fetches the points data asynchronously, and its callback either swaps in
 * RewardsFragment or loads the barcode image URL into that ImageView with Picasso. onResume gives
 * the root view focus so that its key listener can turn the Back key into a jump to HomeFragment.
 */
package com.caldara.android.controller.fragments.menu.points;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvero.listable.interfaces.Listable;
import com.ixvero.listable.tasks.RetrofitTask;
import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.interfaces.APIs;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.menu.points.PointsData;
import com.caldara.android.model.beans.menu.points.PointsResponse;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointsFragment extends BaseFragment {

    /**
     * Holds the last response body, written only from the network callback.
     */
    private PointsResponse pointsResponse;
    private String barCode;
    /**
     * Activation status of the first points entry: 2 routes to RewardsFragment, and any other
     * value shows the barcode.
     */
    private int isActivate;
    private Context context;
    ImageView barcodeImage;

    /**
     * Uses context and barcodeImage, so it must run after onViewCreated has assigned them. The
     * progress indicator shown here is hidden in onResponse while the fragment is still added,
     * whatever the outcome; on failure the fragment is handed to handleError instead.
     */
    private void getPoints() {
        showProgress();
      APIs apis = new RetrofitTask(context, APIs.baseUrl)
              .getRetrofit(AppUtils.getUserOAuthToken(context)).create(APIs.class);
      try {
          Call<PointsResponse> call = apis.getPoints("v1");
          try{
              call.enqueue(new Callback<PointsResponse>() {
                  @Override
                  public void onResponse(@NonNull Call<PointsResponse> call, @NonNull Response<PointsResponse> response) {
                      // A reply can arrive after the fragment is detached; the isAdded check keeps
                      // the callback from touching views or the fragment manager then.
                      if (isAdded()) {
                          if (response.code() == 200) {
                              if (response.body() != null) {
                                  pointsResponse = response.body();
                                  if (pointsResponse.getSuccess()) {
                                      // Only the first entry of the data list is used; a null or
                                      // empty list leaves the screen as inflated, with no barcode.
                                      if (pointsResponse.getData() != null && pointsResponse.getData().size() > 0) {

                                          PointsData data = pointsResponse.getData().get(0);

                                          isActivate = data.getIsActivated();

                                          barCode = data.getBarcode();

                                          // Status 2 means the card still needs activation
                                          if ( isActivate == 2){

                                              moveToFragment(new RewardsFragment(), R.id.frame_layout, true);

                                          }else {

                                              // barCode is an image URL; Picasso downloads it and
                                              // places the image into barcodeImage.
                                              Picasso.with(context).load(barCode)
                                                      .into(barcodeImage);
                                          }

                                      }
                                  }
                              }
                          }
                          // Reached for every reply while the fragment is added, including non-200
                          // codes, null bodies and unsuccessful results, so the indicator does not
                          // stay up after a reply.
                          hideProgress();
                      }
                  }

                  @Override
                  public void onFailure(@NonNull Call<PointsResponse> call, @NonNull Throwable t) {
                      System.out.println(t.getCause());
                      handleError(PointsFragment.this, true);
                  }

              });
         }catch (Exception  e){
              System.out.println("Exception");
          }
    } catch (Exception e ){
          System.out.println("Exception");
      }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before getPoints runs, because the Retrofit client and the Picasso
        // request are both built from it.
        context = getActivity();
        barcodeImage = view.findViewById(R.id.barcodImg2);
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.my_points)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_MY_POINTS"));
        // The request is sent only when the base class does not already hold an adapter.
        if (generalStickyListAdapter == null) {
            getPoints();
        }
    }

    @Override
    public void onItemClicked(View v, Listable item, int position) {
        super.onItemClicked(v, item, position);
        int viewId = v.getId();
        if (viewId == R.id.txt_reward){
            moveToFragment(new RewardsFragment(), R.id.frame_layout, true);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // A view receives key events only while it has focus; making it focusable in touch mode
        // first lets requestFocus succeed on touch devices.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Acting only on ACTION_UP makes one Back press trigger one replace rather than
                // two, one each for key down and key up. The replace adds no back stack entry, so
                // HomeFragment takes this fragment's place outright. Returning true consumes the
                // key, while other keys return false and keep their default handling.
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
