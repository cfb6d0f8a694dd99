package com.caldara.android.controller.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caldara.android.R;
import com.caldara.android.controller.fragments.registration.LoginFragment;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.controller.utils.FragmentUtils;

/**
 * The launcher. A signed-in user goes straight on to MainActivity, taking the launch extras (a
 * notification's) along; anyone else signs in here, starting from LoginFragment.
 */
public class RegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.getUserOAuthToken(this).isEmpty()) {
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        setContentView(R.layout.activity_registration);
        if (savedInstanceState == null)
            FragmentUtils.moveToFragment(getSupportFragmentManager(), new LoginFragment(), R.id.frame_layout, false);
    }
}
