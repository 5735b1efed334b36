/*
 * The licence kinds a LibraryInfo entry can name. Each is matched from its lowercase JSON value
 * and holds a string resource id, which getLicenceSnippet returns.
 */
package com.welletix.bahnbonus.ui.libraryinfo;

import androidx.annotation.Keep;

import com.welletix.bahnbonus.R;
import com.google.gson.annotations.SerializedName;

@Keep
public enum LicenceType {
    @SerializedName("apache20")
    Apache20(R.string.L1),
    @SerializedName("bsd")
    BSD(R.string.M1 ),
    @SerializedName("mit")
    MIT( R.string.N1 );

    /**
     * Holds a string resource id, not text; resolving it needs a Context or Resources.
     */
    private final int licenceSnippet;

     LicenceType(final int licenceSnippet){
        this.licenceSnippet = licenceSnippet;
     }

    public int getLicenceSnippet(){
         return licenceSnippet;
    }
}
