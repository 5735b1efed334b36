/*
 * Maps the JSON licence keys "apache20" and "bsd" to constants for Gson, and gives each constant
 * the string resource holding its licence text, so callers resolve it with getString.
 */
package de.db.kubi.model.account;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;

import de.db.kubi.R;

@Keep
public enum LicenceType {
    @SerializedName("apache20")
    Apache20(R.string.bb_licence_apache_20), @SerializedName("bsd")
    BSD(R.string.bb_licence_bsd);

    @StringRes
    private final int licenceSnippet;

    LicenceType(@StringRes int licenceSnippet) {
        this.licenceSnippet = licenceSnippet;
    }

    /**
     * The string resource containing the licence text
     */
    public int getLicenceSnippet() {
        return licenceSnippet;
    }
}
