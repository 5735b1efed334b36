/*
 * Rebuilds the fragment's navigation arguments from a Bundle, using a default for each missing
 * key. An absent html_content_type becomes PRIVACY, and an absent allowed_to_change_header becomes
 * true.
 */
package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import java.io.Serializable

data class HtmlContentFragmentArgs(
    val htmlContentType: HtmlContentType,
    val allowedToChangeHeader: Boolean
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlContentFragmentArgs {
            // The class loader is set so the bundle can unmarshal the HtmlContentType value.
            bundle.classLoader = HtmlContentFragmentArgs::class.java.classLoader
            val tmpHtmlContentType: HtmlContentType?
            tmpHtmlContentType = if (bundle.containsKey("html_content_type")) {
                // Enums are Serializable, so an enum type passes this check.
                if (Parcelable::class.java.isAssignableFrom(HtmlContentType::class.java) || Serializable::class.java.isAssignableFrom(
                        HtmlContentType::class.java
                    )
                ) {
                    // A key that is present but holds null throws; only a missing key falls back
                    // to the default.
                    bundle.get("html_content_type") as HtmlContentType?
                        ?: throw IllegalArgumentException("Argument \"html_content_type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(HtmlContentType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                HtmlContentType.PRIVACY
            }
            val tmpAllowedToChangeHeader = if (bundle.containsKey("allowed_to_change_header")) {
                bundle.getBoolean("allowed_to_change_header")
            } else true
            return HtmlContentFragmentArgs(tmpHtmlContentType, tmpAllowedToChangeHeader)
        }
    }
}
