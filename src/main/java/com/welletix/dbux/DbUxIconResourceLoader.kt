/*
 * Looks up a drawable by name and size tier in a given package's resources, and tries neighbouring
 * tiers when a sized variant is missing. loadIcon builds a resource name from the icon name and
 * the tier, looks it up, and on a miss calls itself with the tier that fallbackTo picks. Every
 * chain of tiers ends at UNDEFINED. There only a prefixed, unsized name is tried and null is
 * returned on failure, so the recursion stops.
 */
package com.welletix.dbux

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.res.ResourcesCompat

class DbUxIconResourceLoader {

  /**
   * Each tier's number becomes the numeric suffix of the resource name; UNDEFINED (0) adds no
   * suffix.
   */
  enum class IconDimension(private val size: Int) {
    SMALL(20), MEDIUM(24), LARGE(32), EXTRA_LARGE(64), UNDEFINED(0);

    fun getSize(): Int {
      return size
    }

    /**
     * Picks the next tier to try. UP steps SMALL, MEDIUM, LARGE, EXTRA_LARGE, then UNDEFINED, and
     * DOWN steps the reverse way, reaching UNDEFINED after SMALL. NONE and UNDEFINED go straight
     * to UNDEFINED.
     */
    fun fallbackTo(byOrder: SizeFallbackMode): IconDimension {
      if (byOrder == SizeFallbackMode.NONE) {
        return UNDEFINED
      }
      return when (this) {
        SMALL -> if (byOrder == SizeFallbackMode.UP) MEDIUM else UNDEFINED
        MEDIUM -> if (byOrder == SizeFallbackMode.UP) LARGE else SMALL
        LARGE -> if (byOrder == SizeFallbackMode.UP) EXTRA_LARGE else MEDIUM
        EXTRA_LARGE -> if (byOrder == SizeFallbackMode.UP) UNDEFINED else LARGE
        UNDEFINED -> UNDEFINED
      }
    }

    companion object {
      private val dimensionsByValue = entries.associateBy { it.size }
    }
  }

  enum class SizeFallbackMode {
    UP, DOWN, NONE
  }

  companion object {

    fun loadIcon(
      context: Context,
      applicationPackageName: String,
      name: String,
      size: IconDimension = IconDimension.MEDIUM,
      fallbackMode: SizeFallbackMode = SizeFallbackMode.DOWN,
      fallbackPrefix: String
    ): Drawable? {
      // Characters that are not word characters become underscores, so "arrow-left" at MEDIUM
      // gives "arrow_left_24".
      val resourceName = name.replace("[^\\w]".toRegex(), "_") + if (size != IconDimension.UNDEFINED) "_${size.getSize()}" else ""
      // getIdentifier returns 0 when no drawable of that name exists in the package.
      @SuppressLint("DiscouragedApi")
      val resourceId = context.resources.getIdentifier(resourceName, "drawable", applicationPackageName)
      return when {
        resourceId != 0 -> ResourcesCompat.getDrawable(context.resources, resourceId, context.theme)
        else            -> {
          Log.e(Companion::class.java.name, "resource `$resourceName` not found in resources of $applicationPackageName")
          // With DOWN and prefix "p_", a MEDIUM miss for "arrow-left" tries arrow_left_20, then
          // p_arrow_left, then returns null.
          when (size) {
            IconDimension.LARGE       -> loadIcon(context, applicationPackageName, name, IconDimension.LARGE.fallbackTo(fallbackMode), fallbackMode, fallbackPrefix)
            IconDimension.MEDIUM      -> loadIcon(context, applicationPackageName, name, IconDimension.MEDIUM.fallbackTo(fallbackMode), fallbackMode, fallbackPrefix)
            IconDimension.SMALL       -> loadIcon(context, applicationPackageName, name, IconDimension.SMALL.fallbackTo(fallbackMode), fallbackMode, fallbackPrefix)
            IconDimension.UNDEFINED   -> {
              @SuppressLint("DiscouragedApi") val fallbackResourceId = context.resources.getIdentifier(fallbackPrefix + resourceName, "drawable", applicationPackageName)
              when {
                fallbackResourceId != 0 -> ResourcesCompat.getDrawable(context.resources, fallbackResourceId, context.theme)
                else                    -> null
              }
            }
            IconDimension.EXTRA_LARGE -> loadIcon(context, applicationPackageName, name, IconDimension.EXTRA_LARGE.fallbackTo(fallbackMode), fallbackMode, fallbackPrefix)
          }
        }
      }
    }

    /**
     * Uses defaultRes only when loadIcon yields null after walking its whole size chain.
     */
    fun loadIconOrDefault(
      context: Context,
      applicationPackageName: String,
      name: String,
      size: IconDimension = IconDimension.MEDIUM,
      fallbackMode: SizeFallbackMode = SizeFallbackMode.DOWN,
      fallbackPrefix: String,
      defaultRes:Int = R.drawable.default_icon
    ): Drawable? {
      val result = loadIcon(context, applicationPackageName, name, size, fallbackMode, fallbackPrefix)
      return result ?: ResourcesCompat.getDrawable(context.resources, defaultRes, context.theme)
    }
  }
}
