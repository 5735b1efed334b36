/*
 * Maps the JSON values "call" and "web" to two benefit action constants.
 */
package de.db.kubi.model.benefit;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum BenefitActionType {

    @SerializedName("call")
    CALL,
    @SerializedName("web")
    WEB
}
