/*
 * Shows icons that open the store's social page and website outside the app. prepareViews binds
 * the three icons and routes their taps to onClick, which passes a fixed address to openUrl. One
 * second after the view appears, two of the icons pulse once.
 */
package com.caldara.android.controller.fragments.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.BaseFragment;
import com.caldara.android.controller.listeners.ChangeSelectedMenuEvent;
import com.caldara.android.controller.listeners.ChangeTitleEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.greenrobot.eventbus.EventBus;

public class ContectWithUsFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    /**
     * Bound in prepareViews; the delayed animation also uses imgFacebook and imgWeb.
     */
    private ImageView imgFacebook, imgInsta, imgWeb;

    private void prepareViews(View view) {
        imgFacebook = view.findViewById(R.id.img_facebook);
        imgInsta = view.findViewById(R.id.img_instagram);
        imgWeb = view.findViewById(R.id.img_web);
        //listeners
        imgFacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgWeb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each icon maps to a fixed address handed to openUrl.
        switch (v.getId()) {
            case R.id.img_facebook:
                openUrl("https://www.facebook.com/storepage/");
                break;
            case R.id.img_instagram:
                break;
            case R.id.img_web:
                openUrl("http://www.store-site.example/");
                break;
        }
    }

    private void openUrl(String url) {
        // An implicit view intent, so the system picks the app that handles the address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_with_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        EventBus.getDefault().post(new ChangeTitleEvent(getString(R.string.connect_with_us)));
        EventBus.getDefault().post(new ChangeSelectedMenuEvent("MENU_CONNECT_WITH_US"));
        prepareViews(view);
        // After a 1000 ms delay, the social and web icons pulse together for 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Pulse)
                        .duration(500)
                        .playOn(imgFacebook);
                YoYo.with(Techniques.Pulse)
                        .duration(500)
                        .playOn(imgWeb);
            }
        }, 1000);

    }
}
