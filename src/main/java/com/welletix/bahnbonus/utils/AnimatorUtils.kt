package com.welletix.bahnbonus.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * Slides pulseView in from a third of the screen width off the left edge to half the width, then
 * loops between half the width and 0.
 */
fun startPulseAnimation(pulseView: View): ObjectAnimator {
	val pulseAnimationStartPosition: Float = pulseView.context.resources.displayMetrics.widthPixels / -3f
	val pulseAnimationEndPosition: Float = pulseView.context.resources.displayMetrics.widthPixels / 2f
	val duration: Long = 2000

	// Fades out over the same 500 ms as the start delay, so the view is hidden before the entry
	// slide begins.
	pulseView.animate().alpha(0f).setDuration(500).start()

	val pulseAnimationEnter = ObjectAnimator.ofFloat(pulseView, "translationX", pulseAnimationStartPosition, pulseAnimationEndPosition)
	pulseAnimationEnter.apply {
		// start/end is -2/3 for any width, and toLong() truncates it to 0, so the first pass runs
		// the full 2000 ms.
		this.duration = duration - (pulseAnimationStartPosition / pulseAnimationEndPosition).toLong() * duration
		startDelay = 500
		addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator?) {
				// Fade in
				pulseView.animate().alpha(1f).setDuration(500).start()
			}

			override fun onAnimationEnd(animation: Animator?) {}

			override fun onAnimationCancel(animation: Animator?) {}

			override fun onAnimationRepeat(animation: Animator?) {}
		})
		addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator?) {
			}

			// Reuses this animator for an endless back-and-forth between the end position and 0. It
			// does so once, so a cancel or end of the loop stops it.
			override fun onAnimationEnd(animation: Animator?) {
				removeListener(this)
				// Transfer animation into ping-pong loop
				this@apply.duration = duration
				startDelay = 0
				setFloatValues(pulseAnimationEndPosition, 0f)
				setupStartValues()
				repeatCount = ValueAnimator.INFINITE
				repeatMode = ValueAnimator.REVERSE
				start()
			}

			// A cancel of the entry slide stops it before the loop begins.
			override fun onAnimationCancel(animation: Animator?) {
				removeListener(this)
			}

			override fun onAnimationRepeat(animation: Animator?) {}
		})
		start()
	}

	// This is the same instance that runs the loop.
	return pulseAnimationEnter
}
