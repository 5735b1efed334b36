/*
 * The request body that registerDevice sends: a registration token and a device name.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class DeviceRegistration(
    @SerializedName("registrationToken") val registrationToken: String,
    @SerializedName("deviceName") val deviceName: String
)
