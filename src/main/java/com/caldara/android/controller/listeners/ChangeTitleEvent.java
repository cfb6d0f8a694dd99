/*
 * Value holder carrying one public title string, set at construction.
 */
package com.caldara.android.controller.listeners;

public class ChangeTitleEvent {
    public String title;

    public ChangeTitleEvent(String title) {
        this.title = title;
    }
}
