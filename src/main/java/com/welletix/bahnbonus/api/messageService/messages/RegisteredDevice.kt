/*
 * Describes one registered device: user id, app identifier, device type and registration time, all
 * read from the JSON as strings.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class RegisteredDevice(
    @SerializedName("userId") val userId: String,
    @SerializedName("appIdentifier") val appIdentifier: String,
    @SerializedName("deviceType") val deviceType: String,
    @SerializedName("registrationTime") val registrationTime: String
)
