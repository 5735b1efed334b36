package com.welletix.bahnbonus.ui.libraryinfo;

import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson. A key missing from the JSON leaves its field null, and an unknown "type" value
 * leaves licenceType null.
 */
public class LibraryInfo {

    @SerializedName("copyright")
    private String copyright;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private LicenceType licenceType;

    public LibraryInfo() {

    }

    public String getCopyright() {
        return copyright;
    }

    public String getTitle() {
        return title;
    }

    public LicenceType getLicenceType(){
        return  licenceType;
    }

}
