package com.ixvero.listable.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * sMapIsTouched is static and shared by all instances. It stays true from ACTION_DOWN until
 * TIME_TO_RESET ms (3000 ms = 3 s) after the last ACTION_UP or
 * ACTION_CANCEL.
 */
public class TouchableWrapper extends FrameLayout implements Runnable {
    public static String TAG = TouchableWrapper.class.getSimpleName();
    /**
     * A no-argument Handler binds to the creating thread's Looper, so construct this view on a
     * thread that has one.
     */
    private Handler handler = new Handler();
    public static int TIME_TO_RESET = 3000;
    public static boolean sMapIsTouched;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                sMapIsTouched = true;
                // Cancel a pending reset so a new touch keeps the flag true.
                handler.removeCallbacks(this);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i(TAG, "ACTION_UP");
                // Start timer with delay
                handler.postDelayed(this, TIME_TO_RESET);
                break;
        }
        // Events always pass through; the tracking never consumes them.
        return super.dispatchTouchEvent(event);
    }

    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        sMapIsTouched = false;
        // Remove callbacks on destroy
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        Log.i(TAG, "run");
        sMapIsTouched = false;
    }

    /**
     * Marks the map as touched for TIME_TO_RESET ms without any real touch.
     */
    public void turnOnTemp() {
        Log.i(TAG, "turnOnTemp");
        sMapIsTouched = true;
        // Resets the timer if the delay above was not met
        handler.removeCallbacks(this);
        handler.postDelayed(this, TIME_TO_RESET);
    }
}
