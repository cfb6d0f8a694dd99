/*
 * Value holder carrying one public boolean, resultDone, set at construction.
 */
package com.caldara.android.controller.listeners;

public class LocationResultEvent {
    public boolean resultDone;

    public LocationResultEvent(boolean resultDone) {
        this.resultDone = resultDone;
    }
}
