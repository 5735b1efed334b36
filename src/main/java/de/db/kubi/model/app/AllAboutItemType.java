package de.db.kubi.model.app;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The available types for an AllAboutItem
 *
 */
@Keep
public enum AllAboutItemType {
    /**
     * JSON values must match these upper-case constant names exactly.
     */
    @SerializedName("ITEM_HEAD")
    ITEM_HEAD,
    @SerializedName("ITEM_NORMAL")
    ITEM_NORMAL;
}
