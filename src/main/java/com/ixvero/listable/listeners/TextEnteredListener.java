package com.ixvero.listable.listeners;

/**
 * Separates live text changes from text that has been entered.
 */
public interface TextEnteredListener {
    /**
     * If text changed. value is a data in SearchView
     * @param value value of the SearchView
     */
    void onTextChanged(String value);

    /**
     * When text entered in EditText.
     * @param value value of the entered text
     */
    void onTextEntered(String value);
}
