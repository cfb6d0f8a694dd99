/*
 * Swaps fragments in a container with one committed transaction, and looks up the fragment now
 * shown in R.id.frame_layout, the container RegistrationActivity fills.
 */
package com.caldara.android.controller.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldara.android.R;

public class FragmentUtils {

    /**
     * Replaces whatever the container shows. With addToBackStack, back brings the previous
     * fragment again.
     */
    public static void moveToFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        // commit schedules the transaction to run later, so the new fragment is not yet attached
        // when this method returns.
        transaction.commit();
    }

    public static Fragment getCurrentFragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentById(R.id.frame_layout);
    }
}
