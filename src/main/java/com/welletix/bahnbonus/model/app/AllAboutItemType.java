/*
 * Gson-mapped kinds of list items: header items and normal items.
 */
package com.welletix.bahnbonus.model.app;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum AllAboutItemType {
    @SerializedName("ITEM_HEAD")
    ITEM_HEAD,
    @SerializedName("ITEM_NORMAL")
    ITEM_NORMAL
}
