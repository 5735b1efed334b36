/*
 * Builds the navigation actions that lead away from the account screen. The constructor is
 * private, so callers use the companion functions. Most of them return an ActionOnlyNavDirections
 * that holds only an action id and no arguments. The HTML info action instead returns a private
 * data class that puts its two values into a Bundle each time the navigation component reads its
 * arguments.
 */
package com.welletix.bahnbonus.ui.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import java.io.Serializable

class AccountFragmentDirections private constructor() {
  private data class ActionAccountToHtmlInfoFragment(
    val htmlContentType: HtmlContentType = HtmlContentType.PRIVACY,
    val allowedToChangeHeader: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_account_to_html_info_fragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The key is stored as a Parcelable if HtmlContentType implements Parcelable, otherwise as
        // a Serializable if it implements that. This is checked at runtime, Parcelable first. If
        // the type implements neither, the bundle gets no html_content_type entry at all.
        if (Parcelable::class.java.isAssignableFrom(HtmlContentType::class.java)) {
          result.putParcelable("html_content_type", this.htmlContentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlContentType::class.java)) {
          result.putSerializable("html_content_type", this.htmlContentType as Serializable)
        }
        result.putBoolean("allowed_to_change_header", this.allowedToChangeHeader)
        return result
      }
  }

  companion object {
    fun actionToOverview(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_overview)

    fun actionToProfile(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_profile)

    fun actionToPayment(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_payment)

    fun actionToSecurity(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_security)

    fun actionToLogout(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_logout)

    fun actionToDelete(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_delete)

    /**
     * The defaults match those of the data class, so calling actionToHtmlInfoFragment() with no
     * arguments passes PRIVACY and true.
     */
    fun actionToHtmlInfoFragment(htmlContentType: HtmlContentType = HtmlContentType.PRIVACY,
        allowedToChangeHeader: Boolean = true): NavDirections =
        ActionAccountToHtmlInfoFragment(htmlContentType, allowedToChangeHeader)

    fun actionToNotifications(): NavDirections = ActionOnlyNavDirections(R.id.action_account_to_notifications)
  }
}
