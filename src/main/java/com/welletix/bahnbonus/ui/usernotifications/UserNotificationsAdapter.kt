/*
 * Shows a list of user notifications as cards in a RecyclerView and reports taps to a listener
 * along with tracking data. The page name given at construction picks one layout for every row and
 * picks which tint table styles the row. Assigning notifications replaces the whole list and
 * redraws all rows. The context is captured when the first view holder is created, and later
 * binding and click handling read it.
 */
package com.welletix.bahnbonus.ui.usernotifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject
import com.welletix.bahnbonus.databinding.ViewUserNotificationCenteredItemBinding
import com.welletix.bahnbonus.databinding.ViewUserNotificationStartItemBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName.PAGE_BONUS_POINTS_OVERVIEW
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName.PAGE_DASHBOARD
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName.PAGE_STATUS_OVERVIEW
import com.welletix.dbux.kotlinExtensions.applyIcon
import com.google.android.material.card.MaterialCardView

class UserNotificationsAdapter(private val listener: UserNotificationClickListener, private val pageName: UserNotificationsPageName) :
    RecyclerView.Adapter<UserNotificationsAdapter.NotificationViewHolder>() {
    /**
     * The setter swaps in the new list and calls notifyDataSetChanged, so every visible row is
     * rebound, with no item diffing or animations.
     */
    var notifications: List<UserNotificationDataObject> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is set in onCreateViewHolder, so it is ready before any bind or click runs, and the
     * tracking helpers rely on that. Reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        context = parent.context
        // viewType is ignored here because pageName is fixed for the adapter, so every holder it
        // creates has the same subclass. The dashboard and status overview pages use the
        // start-aligned layout, and the bonus points overview uses the centered one.
        return when (pageName) {
            PAGE_DASHBOARD, PAGE_STATUS_OVERVIEW -> NotificationViewHolder.UserNotificationStartAlignedViewHolder(
                ViewUserNotificationStartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            PAGE_BONUS_POINTS_OVERVIEW -> NotificationViewHolder.UserNotificationCenterAlignedViewHolder(
                ViewUserNotificationCenteredItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemCount(): Int = notifications.size

    /**
     * Maps each page to its own tracking component-type string resource, so the same notification
     * reports a different component depending on the screen showing it.
     */
    private fun trackingDataFor(pageName: UserNotificationsPageName, notification: UserNotificationDataObject): UserNotificationTrackingActionData {
        return when (pageName) {
            PAGE_DASHBOARD -> buildTrackingData(notification, context.getString(R.string.user_notification_tracking_dashboard))
            PAGE_STATUS_OVERVIEW -> buildTrackingData(notification, context.getString(R.string.user_notification_tracking_status_overview))
            PAGE_BONUS_POINTS_OVERVIEW -> buildTrackingData(notification, context.getString(R.string.user_notification_tracking_bonus_points_overview))
        }
    }

    /**
     * The action label is a formatted string resource with the notification title as its argument.
     * The notification's style is passed through unchanged.
     */
    private fun buildTrackingData(notification: UserNotificationDataObject, componentType: String) =
        UserNotificationTrackingActionData(
            context.getString(R.string.user_notification_tracking_action_label, notification.title),
            componentType,
            notification.style
        )

    /**
     * Binding runs in this order: icon, colours and background, title text, then subtitle.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = notifications[position]
        holder.setIcon(notification.iconIdentifier)
        holder.bindStyle(context, pageName, notification.style)
        holder.message().text = notification.title
        holder.bindSubtitle(notification.subtitle)
        // isNullOrEmpty treats a null URI and an empty URI the same, so a row is only tappable
        // when it has a non-empty actionUri or non-null details.
        if ((notification.actionUri.isNullOrEmpty()) && notification.details == null) {
            holder.itemView.isClickable = false
        } else {
            holder.itemView.setOnClickListener {
                // Tracking data is built at tap time from the notification captured during this
                // bind, not from the current list.
                listener.onNotificationClick(notification, trackingDataFor(pageName, notification))
            }
        }
    }

    /**
     * The subclasses only map their binding's views onto these accessors, and all shared binding
     * logic lives in this sealed base.
     */
    sealed class NotificationViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun icon(): ImageView
        abstract fun title(): TextView
        abstract fun message(): TextView
        abstract fun card(): MaterialCardView
        abstract fun contentLayout(): ViewGroup

        /**
         * A null or empty identifier hides the icon. Otherwise the icon is loaded from the view
         * context's package using the "bb_" file prefix.
         */
        fun setIcon(iconIdentifier: String?) {
            icon().apply {
                if (iconIdentifier.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    applyIcon(context.packageName, iconIdentifier, filePrefix = "bb_")
                    visibility = View.VISIBLE
                }
            }
        }

        /**
         * The bonus points overview reads its own tint table, while every other page shares the
         * general one. The chosen settings become the receiver, which supplies iconColor,
         * outlineColor, background and textColor.
         */
        fun bindStyle(context: Context, pageName: UserNotificationsPageName, style: UserNotificationStyleDataObject?) = with(
            if (PAGE_BONUS_POINTS_OVERVIEW == pageName)
                UserNotificationBonusPointsOverviewTintConfigurations.settingsFor(style)
            else UserNotificationTintConfigurations.settingsFor(style)
        ) {
            icon().setTint(context.getColor(iconColor))
            // The stroke colour and the dimension-based stroke width are applied only when the
            // style defines an outline colour.
            outlineColor?.let {
                card().apply {
                    strokeColor = context.getColor(it)
                    strokeWidth = resources.getDimensionPixelSize(R.dimen.user_notification_card_stroke_width)
                }
            }
            // The content background is replaced only when the settings name a drawable.
            background?.let { background ->
                contentLayout().background = context.getDrawable(background)
            }
            // Resolves one colour and applies it to both text views.
            context.getColor(textColor).let {
                message().setTextColor(it)
                title().setTextColor(it)
            }
        }

        /**
         * title() is the view that holds the subtitle. A null or empty subtitle hides it instead
         * of showing blank text.
         */
        fun bindSubtitle(subtitle: String?) = title().run {
            if (subtitle.isNullOrEmpty()) visibility = View.GONE
            else {
                text = subtitle
                visibility = View.VISIBLE
            }
        }

        class UserNotificationCenterAlignedViewHolder(viewBinding: ViewUserNotificationCenteredItemBinding) : NotificationViewHolder(viewBinding) {
            /**
             * The binding's title view is returned by message() and shows the title, while
             * its message view is returned by title() and shows the subtitle.
             */
            private val messageView: TextView = viewBinding.title
            private val iconView: ImageView = viewBinding.icon
            private val titleView: TextView = viewBinding.message
            private val cardView: MaterialCardView = viewBinding.card
            private val contentView: ConstraintLayout = viewBinding.contentLayout
            override fun icon(): ImageView = iconView
            override fun title(): TextView = titleView
            override fun message(): TextView = messageView
            override fun card(): MaterialCardView = cardView
            override fun contentLayout(): ConstraintLayout = contentView
        }

        class UserNotificationStartAlignedViewHolder(viewBinding: ViewUserNotificationStartItemBinding) : NotificationViewHolder(viewBinding) {
            /**
             * This holder swaps views the same way as the centered holder: binding.title backs
             * message() and binding.message backs title().
             */
            private val messageView: TextView = viewBinding.title
            private val iconView: ImageView = viewBinding.icon
            private val titleView: TextView = viewBinding.message
            private val cardView: MaterialCardView = viewBinding.card
            private val contentView: ConstraintLayout = viewBinding.contentLayout
            override fun icon(): ImageView = iconView
            override fun title(): TextView = titleView
            override fun message(): TextView = messageView
            override fun card(): MaterialCardView = cardView
            override fun contentLayout(): ConstraintLayout = contentView
        }
    }
}
