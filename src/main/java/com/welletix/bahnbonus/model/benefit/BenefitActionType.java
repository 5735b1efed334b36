/*
 * Gson-mapped kinds of benefit action, read from the JSON values "call" and "web".
 */
package com.welletix.bahnbonus.model.benefit;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum BenefitActionType {
    @SerializedName("call")
    CALL,
    @SerializedName("web")
    WEB
}
