/*
 * Callback carrying a result object, a success flag and message text.
 */
package com.caldara.android.controller.interfaces;

public interface OnAPIResponse {
    void onAPIResponse(Object baseResponse, boolean success, String message);
}
