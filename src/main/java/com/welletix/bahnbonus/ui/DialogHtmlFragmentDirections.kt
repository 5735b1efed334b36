/*
 * Builds the NavDirections used to open HTML content, packing the content type and a header flag
 * into the argument Bundle whenever navigation reads it.
 */
package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import java.io.Serializable

class DialogHtmlFragmentDirections private constructor() {
  companion object {
    /**
     * allowedToChangeHeader defaults to false, so callers passing only the type get the flag
     * unset.
     */
    fun openHtmlContent(
        htmlContentType: HtmlContentType,
        allowedToChangeHeader: Boolean = false
    ): NavDirections = OpenHtmlContentFragment(htmlContentType, allowedToChangeHeader)
  }

  private data class OpenHtmlContentFragment(
    private val htmlContentType: HtmlContentType,
    private val allowedToChangeHeader: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.c4

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The class check picks putParcelable or putSerializable for HtmlContentType; a type
        // implementing neither makes reading arguments throw UnsupportedOperationException. An
        // enum takes the Serializable branch, since Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(HtmlContentType::class.java)) {
          result.putParcelable("html_content_type", this.htmlContentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlContentType::class.java)) {
          result.putSerializable("html_content_type", this.htmlContentType as Serializable)
        } else {
          throw UnsupportedOperationException(HtmlContentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("allowed_to_change_header", this.allowedToChangeHeader)
        return result
      }
  }
}
