/*
 * Shows a cart icon header with a Material badge that exists only while the view is attached to a
 * window. The badge is built and attached to the inflated root on attach and removed on detach, so
 * the badge field is non-null only in between. Each attach cycle creates a fresh badge instead of
 * stacking another on the old one.
 */
package com.welletix.bahnbonus.ui.cart

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.welletix.bahnbonus.databinding.ViewCartIconHeaderBinding
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

/**
 * Silences the lint error for the experimental BadgeUtils attach and detach calls.
 */
@SuppressLint("UnsafeExperimentalUsageError")
class MenuActionItemCartView : RelativeLayout {
    private val binding: ViewCartIconHeaderBinding =
        ViewCartIconHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private var badge: BadgeDrawable? = null

    constructor(context: Context) : super(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val badgeDrawable = BadgeDrawable.create(context)
        // The count is fixed at 4; nothing in this class changes it.
        badgeDrawable.number = 4
        // Both offsets turn 20 dp into whole pixels for the current density, e.g. 20 × 2.0 gives
        // 40 px; toInt drops any fraction.
        badgeDrawable.horizontalOffset = (
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
                .toInt()
        )
        badgeDrawable.verticalOffset = (
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
                .toInt()
        )
        BadgeUtils.attachBadgeDrawable(badgeDrawable, binding.root)
        badgeDrawable.setVisible(true)
        badge = badgeDrawable
    }

    override fun onDetachedFromWindow() {
        badge?.let { BadgeUtils.detachBadgeDrawable(it, binding.root) }
        // Cleared after detaching, so a later detach without a new attach does nothing.
        badge = null
        super.onDetachedFromWindow()
    }
}
