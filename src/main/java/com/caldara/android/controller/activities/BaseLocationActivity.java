package com.caldara.android.controller.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvero.listable.views.dialogs.MyProgressBar;
import com.caldara.android.R;
import com.caldara.android.controller.listeners.LocationResultEvent;
import com.caldara.android.controller.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of MainActivity. Each start asks for one location fix; the fix is stored for
 * AppUtils.getUserLocation and announced with a LocationResultEvent. It also holds the progress
 * dialog and the nearby-branch banner's thumb button.
 */
public abstract class BaseLocationActivity extends AppCompatActivity implements LocationListener {

    private static final int REQUEST_LOCATION = 1;
    private LocationManager locationManager;
    private MyProgressBar progressBar;

    @Override
    protected void onStart() {
        super.onStart();
        requestLocation();
    }

    @Override
    protected void onStop() {
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onStop();
    }

    /**
     * Asks for the permission when it is missing. Otherwise the last known fix is used, or the
     * enabled provider (GPS first, else network) is asked for a new one.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ?
                LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location lastLocation = locationManager.getLastKnownLocation(provider);
        if (lastLocation != null)
            onLocationChanged(lastLocation);
        else if (locationManager.isProviderEnabled(provider))
            locationManager.requestLocationUpdates(provider, 0, 0, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            requestLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        AppUtils.setUserLocation(this, location);
        EventBus.getDefault().post(new LocationResultEvent(true));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public void showLoading() {
        if (progressBar == null)
            progressBar = new MyProgressBar(this);
        else
            progressBar.showProgress();
    }

    public void hideLoading() {
        if (progressBar != null)
            progressBar.hideProgress();
    }

    /**
     * Starts the activity in a new task, so nothing of the current one stays behind it.
     */
    public void restartActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Slides the nearby-branch banner in again. Nothing happens before a nearest branch has
     * filled its text.
     */
    public void showNearbyBranch() {
        TextView txtNearby = findViewById(R.id.txt_nearby);
        if (txtNearby.getText().length() == 0)
            return;
        txtNearby.setVisibility(View.VISIBLE);
        findViewById(R.id.img_trans).setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(500)
                .playOn(txtNearby);
    }

    public void animateThumb() {
        YoYo.with(Techniques.RubberBand)
                .duration(500)
                .playOn(findViewById(R.id.img_thumb));
    }
}
