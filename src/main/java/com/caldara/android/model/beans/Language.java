/*
 * Language record filled by Gson, with each key mapped to its field by SerializedName; every
 * value, including is_default, is held as a String.
 */
package com.caldara.android.model.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {
    @Expose
    @SerializedName("direction")
    public String direction;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("is_default")
    public String isDefault;
    @Expose
    @SerializedName("language_name")
    public String languageName;
    @Expose
    @SerializedName("language_code")
    public String languageCode;

    public Language(){}

    /**
     * Sets only languageCode; every other field stays null.
     */
    public Language(String languageCode) {
        this.languageCode = languageCode;
    }
}
