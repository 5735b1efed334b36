/*
 * Retrofit interface for push messages, device registration and user notifications. Each call is a
 * suspend function that returns a Response, so an HTTP error status comes back as a Response to
 * inspect rather than as an exception. The paths are relative and resolve against the base URL of
 * the Retrofit instance that creates the service.
 */
package com.welletix.bahnbonus.api.messageService

import com.welletix.bahnbonus.api.messageService.messages.DeviceRegistration
import com.welletix.bahnbonus.api.messageService.messages.Message
import com.welletix.bahnbonus.api.messageService.userNotifications.UserNotification
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageService {

    @GET("push-messages/{fcmMessageId}")
    suspend fun getPushNotificationMessage(
        @Path("fcmMessageId") fcmMessageId: String,
        @Query("pushMessageId") pushMessageId: String
    ): Response<Message>

    @POST("devices")
    suspend fun registerDevice(@Body deviceRegistration: DeviceRegistration): Response<Unit>

    @DELETE("devices/{registrationId}")
    suspend fun unregisterDevice(@Path("registrationId") registrationId: String): Response<Unit>

    /**
     * Retrofit percent-encodes the route value by default, so a slash inside route does not add a
     * path segment.
     */
    @GET("user-notifications/{route}")
    suspend fun getUserNotifications(@Path("route") route: String): Response<List<UserNotification>>
}
