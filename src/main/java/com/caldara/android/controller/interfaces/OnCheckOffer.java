/*
 * Callback reporting that the offer at a position was checked or unchecked.
 */
package com.caldara.android.controller.interfaces;

public interface OnCheckOffer {
    void onOfferChecked(int position, boolean isChecked);
}
