/*
 * Single tracking hub that adds shared fields to every state and action, hands the built model to
 * a TrackingWorker and then logs it with Timber. init stores the context weakly and starts
 * coroutines that keep the customer status and the push permission up to date from their flows.
 * onResume refreshes whether the system allows notifications. setTrackingWorker must run before
 * the first track call, or the lateinit worker throws.
 */
package com.welletix.bahnbonus.controller.tracking

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.loyalty.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.ref.WeakReference

object TrackingController : ActionTracker, StateTracker, DefaultLifecycleObserver {

    private var customerState: String? = null
    /**
     * Last value from the push permission flow; it is null until the flow emits.
     */
    private var pushPermission: Boolean? = null

    /** Whether the system allows notifications for the app, refreshed by the lifecycle callback. */
    private var notificationsEnabled: Boolean? = null

    private var contextRef = WeakReference<Context>(null)
    private lateinit var trackingWorker: TrackingWorker

    private fun getCustomerStatusCollector(context: Context): FlowCollector<DataResource<Status>> {
        return object : FlowCollector<DataResource<Status>> {
            override suspend fun emit(value: DataResource<Status>) {
                // Success stores the level's localized trackable name, and Empty and Error clear
                // it so it is left out of hits. Loading keeps the previous value.
                when (value) {
                    is DataResource.Success -> customerState = context.getString(value.data.level.trackableName)
                    DataResource.Empty -> customerState = null
                    is DataResource.Error -> customerState = null
                    DataResource.Loading -> Unit
                }
            }
        }
    }

    private fun addCommonFields(builder: TrackingModel.Builder): TrackingModel.Builder {
        customerState?.let { builder.add(TrackingKey.CustomerState, it) }
        // If the context has been collected the label is null and Builder.add drops it, so the hit
        // carries no PushPermission field.
        builder.add(TrackingKey.PushPermission, getPushPermissionLabel(isPushEnabled()))
        return builder
    }

    private fun getPushPermissionLabel(pushEnabled: Boolean): String? {
        val context = contextRef.get()
        return if (context != null) {
            context.getString(if (pushEnabled) R.string.k4 else R.string.p4)
        } else {
            null
        }
    }

    /**
     * Both flags must be true, and an unknown value counts as disabled. Before the first onResume
     * the label is therefore R.string.p4, even when the flow reports true.
     */
    private fun isPushEnabled(): Boolean = pushPermission == true && notificationsEnabled == true

    private fun logEvent(eventName: String, model: TrackingModel) {
        Timber.d("AnalyticsEvent(%s): %s", eventName, model)
    }

    /** Refreshes whether notifications are enabled for the app. */
    override fun onResume(owner: LifecycleOwner) {
        contextRef.get()?.let {
            notificationsEnabled = NotificationManagerCompat.from(it).areNotificationsEnabled()
        }
    }

    /**
     * Keeps the context and starts collecting the customer status and the push permission.
     */
    fun init(
        context: Context,
        status: Flow<DataResource<Status>>,
        pushPermission: Flow<Boolean?>
    ) {
        contextRef = WeakReference(context)
        EventBus.scope.let { scope ->
            scope.launch {
                status.collect(
                    getCustomerStatusCollector(context)
                )
            }
            scope.launch {
                pushPermission.collect {
                    // Qualified because the init parameter of the same name shadows this property.
                    TrackingController.pushPermission = it
                }
            }
        }
    }

    fun setTrackingWorker(trackingWorker: TrackingWorker) {
        this.trackingWorker = trackingWorker
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        // Common fields go in first, then UserActions records the builder's name.
        val model = addCommonFields(builder)
            .add(TrackingKey.UserActions, builder.name)
            .build()
        trackingWorker.trackAction(model)
        logEvent("Action", model)
    }

    fun trackState(builder: TrackingModel.Builder) {
        val model = addCommonFields(builder)
            .add(TrackingKey.AppStates, builder.name)
            .build()
        trackingWorker.trackState(model)
        logEvent("State", model)
    }
}
