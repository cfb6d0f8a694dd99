/*
 * Value holder carrying one public boolean, isHome, set at construction.
 */
package com.caldara.android.controller.listeners;

public class OnBackPressedInHome {
    public boolean isHome;

    public OnBackPressedInHome(boolean home) {
        isHome = home;
    }
}
