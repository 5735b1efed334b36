/*
 * Holds one registered push device as four plain strings, copied field by field from a
 * RegisteredDevice message.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.RegisteredDevice

data class RegisteredDeviceDataObject(
    val userId: String,
    val appIdentifier: String,
    val deviceType: String,
    val registrationTime: String
) {
    companion object {
        @JvmStatic
        fun from(registeredDevice: RegisteredDevice): RegisteredDeviceDataObject {
            return RegisteredDeviceDataObject(
                registeredDevice.userId,
                registeredDevice.appIdentifier,
                registeredDevice.deviceType,
                registeredDevice.registrationTime
            )
        }
    }
}
