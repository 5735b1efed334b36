/*
 * Holds resource ids for tinting the details sheet: an optional icon background and minimum
 * height, the text and icon color, and the toolbar color, which default to black text and a
 * primary toolbar. create copies the content description and text color from the general settings
 * and adds the values used only by the details sheet.
 */
package com.welletix.bahnbonus.ui.usernotifications.details

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.usernotifications.UserNotificationTintSettings

data class UserNotificationDetailsTintSettings(
	@DrawableRes val background: Int? = null,
	@DimenRes val backgroundMinHeight: Int? = null,
	val contentDescription: String = "",
	@ColorRes val textAndIconColor: Int = R.color.palette_black,
	@ColorRes val toolbarColor: Int = R.color.primary
) {
	companion object {
		fun create(
			other: UserNotificationTintSettings,
			@DrawableRes background: Int?,
			@DimenRes backgroundMinHeight: Int?,
			@ColorRes toolbarColor: Int
		) = UserNotificationDetailsTintSettings(
			background,
			backgroundMinHeight,
			other.contentDescription,
			other.textColor,
			toolbarColor
		)
	}
}
