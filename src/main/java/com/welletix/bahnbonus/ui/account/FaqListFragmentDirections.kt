/*
 * Builds the NavDirections for the navigation action from the FAQ list to the HTML info screen. It
 * packs an HtmlContentType and a header flag into the argument Bundle. Because the constructor is
 * private, instances come only from the companion factory.
 */
package com.welletix.bahnbonus.ui.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import java.io.Serializable

class FaqListFragmentDirections private constructor() {
  private data class ActionFaqListFragmentToHtmlInfoFragment(
    public val htmlContentType: HtmlContentType,
    public val allowedToChangeHeader: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.t

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the HtmlContentType class at runtime, and Parcelable is tried before
        // Serializable. If the type is neither, the "html_content_type" key is left out of the
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(HtmlContentType::class.java)) {
          result.putParcelable("html_content_type", this.htmlContentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlContentType::class.java)) {
          result.putSerializable("html_content_type", this.htmlContentType as Serializable)
        }
        // The boolean flag is written in every case, independent of the branch taken above.
        result.putBoolean("allowed_to_change_header", this.allowedToChangeHeader)
        return result
      }
  }

  public companion object {
    /**
     * Calling this with no arguments yields PRIVACY with allowedToChangeHeader true;
     * FaqListFragment overrides only the content type.
     */
    public fun actionFaqListFragmentToHtmlInfoFragment(htmlContentType: HtmlContentType =
        HtmlContentType.PRIVACY, allowedToChangeHeader: Boolean = true): NavDirections =
        ActionFaqListFragmentToHtmlInfoFragment(htmlContentType, allowedToChangeHeader)
  }
}
