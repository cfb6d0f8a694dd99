/*
 * Value holder carrying one public menu text, set at construction.
 */
package com.caldara.android.controller.listeners;

public class ChangeSelectedMenuEvent {
    public String menuText;

    public ChangeSelectedMenuEvent(String menuText) {
        this.menuText = menuText;
    }
}
