/*
 * Custom view that inflates the custom_loading layout into itself and rotates its centre image.
 * Every constructor calls init, which finds the image view that startAnimation and stopAnimation
 * both use.
 */
package com.ixvero.listable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvero.listable.R;

public class Loading extends RelativeLayout {
    private ImageView centerImageView;

    public Loading(Context context) {
        super(context);
        init();
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.custom_loading, this);
        centerImageView = findViewById(R.id.img_center);
    }

    public void startAnimation() {
        // Clearing first means a repeated call restarts the rotation from the beginning.
        centerImageView.clearAnimation();
        // The rotation is reloaded from resources on every call.
        Animation iconRotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
        centerImageView.startAnimation(iconRotation);
    }

    public void stopAnimation() {
        centerImageView.clearAnimation();
    }
}
