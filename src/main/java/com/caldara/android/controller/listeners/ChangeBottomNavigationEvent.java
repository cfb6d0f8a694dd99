/*
 * Value holder carrying one public item id, set by its constructor.
 */
package com.caldara.android.controller.listeners;

public class ChangeBottomNavigationEvent {
    public int itemId;

    public ChangeBottomNavigationEvent(int itemId) {
        this.itemId = itemId;
    }
}
