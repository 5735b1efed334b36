/*
 * Keeps one notification state flow per page and fills it from the message service on demand.
 * observeNotifications listens to the event bus loading signal: on true it starts a reload in the
 * background, then forwards the page's flow. loadNotifications fetches the page by its route, maps
 * each API notification into a data object, and passes that page's flow to fetchFromNetwork.
 * Logout or an explicit reset puts flows back to Empty, so the next observer sees no cached
 * notifications until a reload runs.
 */
package com.welletix.bahnbonus.repos.messageService.usernotifications

import com.welletix.bahnbonus.api.messageService.MessageService
import com.welletix.bahnbonus.api.messageService.userNotifications.UserNotification
import com.welletix.bahnbonus.api.messageService.userNotifications.UserNotificationDetails
import com.welletix.bahnbonus.api.messageService.userNotifications.UserNotificationDetailsItem
import com.welletix.bahnbonus.api.messageService.userNotifications.UserNotificationStyle
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDetailsDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDetailsItemDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.toDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import retrofit2.Response

class UserNotificationsRepository(

    private val messageService: MessageService,

) : SessionProvider.LogoutStatusListener {

    /**
     * Each page has its own flow, starting at Empty; getPageFlowFor is the only mapping from page
     * name to flow.
     */
    private val dashboardResource =
        MutableStateFlow<DataResource<List<UserNotificationDataObject>>>(DataResource.Empty)

    private val statusOverviewResource =
        MutableStateFlow<DataResource<List<UserNotificationDataObject>>>(DataResource.Empty)

    private val bonusPointsOverviewResource =
        MutableStateFlow<DataResource<List<UserNotificationDataObject>>>(DataResource.Empty)

    /**
     * A notification without a style maps to DEFAULT, so the data object's style is never null.
     */
    private fun UserNotification.toStyleDataObject(): UserNotificationStyleDataObject {

        return when (style) {

            UserNotificationStyle.WARNING -> UserNotificationStyleDataObject.WARNING

            UserNotificationStyle.SILVER -> UserNotificationStyleDataObject.SILVER

            UserNotificationStyle.GOLD -> UserNotificationStyleDataObject.GOLD

            UserNotificationStyle.PLATINUM -> UserNotificationStyleDataObject.PLATINUM

            null -> UserNotificationStyleDataObject.DEFAULT
        }
    }

    /**
     * A null item list becomes an empty list, so details built below always carry a non-null items
     * list.
     */
    private fun List<UserNotificationDetailsItem>?.toDetailItemDataObjects(): List<UserNotificationDetailsItemDataObject> =

        this?.map { item ->

            UserNotificationDetailsItemDataObject(

                iconIdentifier = item.iconIdentifier,

                title = item.title,

                subtitle = item.subtitle,
            )

        }?.toCollection(ArrayList()) ?: listOf()

    /**
     * Missing details stay null, and the action is converted only when present.
     */
    private fun UserNotificationDetails?.toDetailsDataObject(): UserNotificationDetailsDataObject? {

        return this?.let {

            UserNotificationDetailsDataObject(

                title = title,

                description = description,

                items = items.toDetailItemDataObjects(),

                action = action?.toDataObject()
            )
        }
    }

    /**
     * Because this when is an expression over the enum, adding a page name fails to compile until
     * a flow is mapped here.
     */
    private fun getPageFlowFor(name: UserNotificationsPageName) =

        when (name) {

            UserNotificationsPageName.PAGE_DASHBOARD -> dashboardResource

            UserNotificationsPageName.PAGE_STATUS_OVERVIEW -> statusOverviewResource

            UserNotificationsPageName.PAGE_BONUS_POINTS_OVERVIEW -> bonusPointsOverviewResource
        }

    /**
     * A one-off loader per call: callRemote and parseResponse supply the request and the mapping,
     * while fetchFromNetwork receives the page's flow as its target.
     */
    private suspend fun loadNotifications(name: UserNotificationsPageName) {

        object : NetworkResourceLoader<List<UserNotification>, List<UserNotificationDataObject>>() {

            override suspend fun callRemote(): Response<List<UserNotification>> {

                // For example, PAGE_STATUS_OVERVIEW requests the route "status-overview".
                return messageService.getUserNotifications(name.route)
            }

            override fun parseResponse(apiObject: List<UserNotification>): List<UserNotificationDataObject> {

                // Order and count follow the response: one data object per API notification.
                return apiObject.map { item ->

                    UserNotificationDataObject(

                        style = item.toStyleDataObject(),

                        title = item.title,

                        subtitle = item.subtitle,

                        iconIdentifier = item.iconIdentifier,

                        actionUri = item.actionUri,

                        details = item.details.toDetailsDataObject()
                    )

                }.toList()
            }

        }.fetchFromNetwork(getPageFlowFor(name))
    }

    // Each event bus signal may trigger a reload; the page's state flow is then re-emitted.
    fun observeNotifications(userNotificationsPageName: UserNotificationsPageName): Flow<DataResource<List<UserNotificationDataObject>>> =

        EventBus.isLoading.transformLatest { invalidate ->

            if (invalidate)
                // The reload runs in its own scope and returns at once, so emitAll starts on the
                // current value before loading finishes. transformLatest cancels the previous
                // emitAll on a new signal, but not a reload already launched.
                reloadNotifications(userNotificationsPageName = userNotificationsPageName)

            // A StateFlow never completes, so this keeps emitting until the next isLoading value
            // replaces it.
            emitAll(getPageFlowFor(userNotificationsPageName))
        }

    /**
     * A new scope on each call ties the load to no caller; the returned Job is the only handle to
     * cancel or await it.
     */
    fun reloadNotifications(userNotificationsPageName: UserNotificationsPageName): Job =

        CoroutineScope(Dispatchers.Default).launch {

            loadNotifications(userNotificationsPageName)
        }

    override fun onLogout() {

        resetAllPages()
    }

    fun resetAllPages() {

        // Iterating entries covers every page, so a page added later is reset too.
        UserNotificationsPageName.entries.forEach {

            resetPage(it)
        }
    }

    fun resetPage(userNotificationsPageName: UserNotificationsPageName) {

        // Observers of this page receive Empty; if the flow already holds Empty, nothing is
        // re-emitted.
        getPageFlowFor(userNotificationsPageName).value = DataResource.Empty

    }
}
