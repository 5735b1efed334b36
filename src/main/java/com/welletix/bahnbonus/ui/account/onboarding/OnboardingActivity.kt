/*
 * Runs onboarding as three ViewPager2 pagers kept on the same page. The main pager and the third
 * pager each forward their touches to the other two, and on page selection each moves the other
 * two to that position. When the main pager's scroll settles, state tracking runs, and the state
 * name comes from that pager's current page. The continue button finishes the activity, and unless
 * isFromApp is true it first opens login with the incoming intent data.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.navigation.navArgs
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.ActivityOnboardingBinding
import com.welletix.bahnbonus.ui.BaseActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import timber.log.Timber

class OnboardingActivity : BaseActivity<ActivityOnboardingBinding>() {

  companion object {
    // A touch on one pager is passed on to the other two pagers
    private fun OnboardingActivity.forwardTouchToTextPager(v: View, event: MotionEvent): Boolean {
      // Each target gets x scaled by its width over the source width, plus its own x offset. For
      // example, x 500 on a 1000 px source becomes 500*800/1000+100 = 500 for an 800 px pager at x
      // 100. The one copy is relocated before each dispatch.
      val touchEvent = MotionEvent.obtain(event)
      val vWidth = v.width.toFloat()
      val thirdPagerWidth = binding.thirdPager.width.toFloat()
      val secondPagerWidth = binding.secondPager.width.toFloat()
      touchEvent.setLocation((event.x * secondPagerWidth) / vWidth + binding.secondPager.x, event.y)
      binding.secondPager.getChildAt(0).onTouchEvent(touchEvent)
      touchEvent.setLocation((event.x * thirdPagerWidth) / vWidth + binding.thirdPager.x, event.y)
      binding.thirdPager.getChildAt(0).onTouchEvent(touchEvent)
      // Returning false leaves the event unconsumed, so the touched pager still scrolls itself.
      return false
    }

    /**
     * Does the same for touches on the third pager, forwarding them to the second and main pagers
     * with the same scaling.
     */
    private fun OnboardingActivity.forwardTouchToAbovePager(v: View, event: MotionEvent): Boolean {
      val touchEvent = MotionEvent.obtain(event)
      val vWidth = v.width.toFloat()
      val pagerWidth = binding.pager.width.toFloat()
      val secondPagerWidth = binding.secondPager.width.toFloat()
      touchEvent.setLocation((event.x * secondPagerWidth) / vWidth + binding.secondPager.x, event.y)
      binding.secondPager.getChildAt(0).onTouchEvent(touchEvent)
      touchEvent.setLocation((event.x * pagerWidth) / vWidth + binding.pager.x, event.y)
      binding.pager.getChildAt(0).onTouchEvent(touchEvent)
      return false
    }

    private fun OnboardingActivity.onContinueClicked(view: View) {
      navigateAfterOnboarding();
    }
  }

  private val args by navArgs<OnboardingActivityArgs>()

  /**
   * Any failure while reading the navigation arguments yields false, so an absent or unreadable
   * argument is treated as not opened from the app.
   */
  private val isFromApp: Boolean
    get() = runCatching { args.isFromApp }.getOrDefault(false)

  private fun navigateAfterOnboarding() {
    if(!isFromApp) {
      startActivity(Intent(this, LoginActivity::class.java).apply {
        // Copying the data lets a deep link that opened onboarding reach the login screen.
        data = intent.data
      })
    }
    finish()
  }
  private fun updateButtonLabel() {
    binding.nextButton.setText(if (isFromApp) R.string.J2 else R.string.K2)
  }

  /**
   * Deep links are not acted on here; navigateAfterOnboarding passes intent.data on to login
   * instead.
   */
  override fun handleDeepLink(data: Uri) {
    Timber.d("ignored intent to %s", data)
  }

  override fun createBinding(): ActivityOnboardingBinding {
    return ActivityOnboardingBinding.inflate(layoutInflater)
  }

  override fun initViews() {
    updateButtonLabel()

    binding.thirdPager.adapter = ViewPagerTextAdapter(supportFragmentManager, this)

    binding.pager.adapter = ViewPagerAboveAdapter(supportFragmentManager, this)

    binding.secondPager.adapter = ViewPagerScreenAdapter(supportFragmentManager, this)
    binding.pager.getChildAt(0).setOnTouchListener { v, event -> forwardTouchToTextPager(v, event) }
    binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        binding.secondPager.setCurrentItem(position, true)
        binding.thirdPager.setCurrentItem(position, true)
      }

      override fun onPageScrollStateChanged(state: Int) {
        // Tracking fires only once the scroll has settled, not during a drag or fling.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
          trackState()
        }
      }
    })

    binding.thirdPager.getChildAt(0).setOnTouchListener { v, event -> forwardTouchToAbovePager(v, event) }
    binding.thirdPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        binding.secondPager.setCurrentItem(position, true)
        binding.pager.setCurrentItem(position, true)
      }
    })

    binding.pager.setPageTransformer(MarginPageTransformer(resources.getDimensionPixelSize(R.dimen.a)))
    binding.pagerIndicator.setViewPager(binding.pager)

    binding.nextButton.setOnClickListener { v -> onContinueClicked(v) }
  }

  override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder()
      .add(TrackingKey.AppSections, getString(com.welletix.bahnbonus.R.string.v4))
      .add(TrackingKey.OnboardingCompletedHits, isFromApp.compareTo(false))

  override fun getTrackingStateName(): String {
      val position = binding.pager.currentItem
      // The string array needs an entry for every page index, or this lookup throws.
      return resources.getStringArray(R.array.a)[position]
  }
}
