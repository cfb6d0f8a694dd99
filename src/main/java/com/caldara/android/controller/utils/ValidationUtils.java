package com.caldara.android.controller.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

public class ValidationUtils {

    /**
     * The arrays are parallel. Every empty value gets its message set as the error of its field;
     * the result is true only when none is empty.
     */
    public static boolean validateFields(Context context, String[] values, EditText[] fields, String[] errorMessages) {
        boolean valid = true;
        for (int i = 0; i < values.length; i++) {
            if (!isNotNull(values[i])) {
                fields[i].setError(errorMessages[i]);
                valid = false;
            }
        }
        return valid;
    }

    /**
     * 8 to 15 digits, with an optional leading +.
     */
    public static boolean validCellPhone(String phone) {
        return phone != null && phone.matches("\\+?\\d{8,15}");
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the value holds more than blanks.
     */
    public static boolean isNotNull(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
