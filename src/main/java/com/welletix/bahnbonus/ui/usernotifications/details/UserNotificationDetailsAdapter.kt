/*
 * Binds a fixed list of notification detail items into RecyclerView rows, one row per list entry.
 * Each row shows the item's title, an icon looked up by its icon identifier with the "bb_" prefix
 * at large size, and its subtitle. The single style passed in applies to every row, and rows are
 * recolored only when that style is PLATINUM.
 */
package com.welletix.bahnbonus.ui.usernotifications.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDetailsItemDataObject
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject
import com.welletix.bahnbonus.databinding.ViewUserNotificationDetailItemBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.dbux.DbUxIconResourceLoader
import com.welletix.dbux.kotlinExtensions.applyIcon

class UserNotificationDetailsAdapter(
	private val context: Context,
	private val userNotificationsDetailsItems: List<UserNotificationDetailsItemDataObject>,
	private val style: UserNotificationStyleDataObject?,
) : RecyclerView.Adapter<UserNotificationDetailsAdapter.ViewHolder>() {

	inner class ViewHolder(
		val viewBinding: ViewUserNotificationDetailItemBinding
	) : RecyclerView.ViewHolder(viewBinding.root)

	override fun getItemCount() = userNotificationsDetailsItems.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		return ViewHolder(ViewUserNotificationDetailItemBinding.inflate(layoutInflater, parent, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val detail = userNotificationsDetailsItems[position]
		// The item's title is written into the view bound as time, not into a view named title.
		holder.viewBinding.time.text = detail.title

		holder.viewBinding.icon.applyIcon(
			applicationPackageName = context.packageName,
			name = detail.iconIdentifier,
			size = DbUxIconResourceLoader.IconDimension.LARGE,
			filePrefix = "bb_"
		)

		holder.viewBinding.subtitle.text = detail.subtitle

		// A null style skips tinting, so the row keeps the colors from its layout.
		style?.run { applyStyleTint(context, holder, this) }
	}

	private fun applyStyleTint(
		context: Context,
		holder: ViewHolder,
		style: UserNotificationStyleDataObject
	) {
		// Only PLATINUM changes colors, tinting the icon, title and subtitle alike. Every other
		// style returns without touching the row, so all three keep their layout colors.
		when (style) {
			UserNotificationStyleDataObject.PLATINUM -> {
				val platinumColor = context.getColor(R.color.notification_style_color_platinum)
				platinumColor.let {
					holder.viewBinding.icon.setTint(it)
					holder.viewBinding.time.setTextColor(it)
					holder.viewBinding.subtitle.setTextColor(it)
				}
			}
			else -> return
		}
	}
}
