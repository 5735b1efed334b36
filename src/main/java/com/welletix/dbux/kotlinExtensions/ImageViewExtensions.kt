/*
 * Connects the icon loader to ImageView. The view's layout size picks a size tier, the loader
 * fetches the drawable, and the view either shows it or is hidden.
 */
package com.welletix.dbux.kotlinExtensions

import android.view.View
import android.widget.ImageView
import com.welletix.dbux.DbUxIconResourceLoader

/**
 * Derives an icon dimension from the view's layout size in dp.
 */
fun ImageView.resolveIconDimension(): DbUxIconResourceLoader.IconDimension {
  // Layout params are in pixels, and dividing by density gives dp. MATCH_PARENT and WRAP_CONTENT
  // are negative, so they fall below every tier.
  val density = resources.displayMetrics.density
  val densityBasedDimensions = listOf(layoutParams.height / density, layoutParams.width / density)

  // Both sides must pass a threshold. A 40x28 dp view gets MEDIUM, and mixed sides such as 40x16
  // also land on MEDIUM. EXTRA_LARGE is never chosen.
  return when {
    densityBasedDimensions.all { it >= DbUxIconResourceLoader.IconDimension.LARGE.getSize() }  -> DbUxIconResourceLoader.IconDimension.LARGE
    densityBasedDimensions.all { it >= DbUxIconResourceLoader.IconDimension.MEDIUM.getSize() } -> DbUxIconResourceLoader.IconDimension.MEDIUM
    densityBasedDimensions.all { it < DbUxIconResourceLoader.IconDimension.MEDIUM.getSize() }  -> DbUxIconResourceLoader.IconDimension.SMALL
    else                                                                                       -> DbUxIconResourceLoader.IconDimension.MEDIUM
  }
}

/**
 * The default size is worked out from the layout params on each call.
 */
fun ImageView.applyIcon(applicationPackageName: String, name: String, size: DbUxIconResourceLoader.IconDimension = resolveIconDimension(), fallbackMode: DbUxIconResourceLoader.SizeFallbackMode = DbUxIconResourceLoader.SizeFallbackMode.DOWN, filePrefix: String) {
  val view = this
  DbUxIconResourceLoader.loadIconOrDefault(view.context, applicationPackageName, name, size, fallbackMode, filePrefix).run {
    // Null comes only when the default drawable also fails to load, and then GONE takes the view
    // out of layout.
    when (this) {
      null                  -> {
        view.visibility = View.GONE
      }

      else -> {view.visibility = View.VISIBLE
        view.setImageDrawable(this)}
    }
  }

}
