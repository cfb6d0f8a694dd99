/*
 * Value holder with one public boolean, isShown, set at construction.
 */
package com.caldara.android.controller.listeners;

public class ThumbViewsShown {
    public boolean isShown;

    public ThumbViewsShown(boolean shown) {
        isShown = shown;
    }
}
