package com.caldara.android.controller.utils;

public class Constants {

    /**
     * Indexes of the bottom navigation menu items, in menu order.
     */
    public static class BottomNavigation {
        public static final int POSITION_HOME = 0;
        public static final int POSITION_MY_LIST = 1;
        public static final int POSITION_FAMILY = 2;
    }
}
