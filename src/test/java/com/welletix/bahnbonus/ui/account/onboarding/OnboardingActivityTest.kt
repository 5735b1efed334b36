/*
 * Drives the onboarding screen under Robolectric with the manifest's Application and its Koin
 * modules, against StandInServer started once for the class. The first test starts
 * LauncherActivity with a VIEW intent carrying a link. It shows onboarding from the intent the
 * launcher started, checks the three pagers, their texts and images and the indicator dots, swipes
 * once, and expects LoginActivity to start with that same link. The second test opens onboarding
 * directly with isFromApp and expects the next button to finish it without starting anything. Koin
 * is stopped after every test so the next one can start it again.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.LauncherActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import standin.StandInServer

/** Onboarding with the manifest's Application and its Koin modules. */
@RunWith(AppTestRunner::class)
class OnboardingActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = StandInServer.start()
    }

    /**
     * Its Robolectric shadow queues the intents of started activities; nextStartedActivity hands
     * them out one at a time and returns null when none is left.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    // Shown but not resumed: a resumed activity has Firebase Sessions message its lifecycle service,
    // which Robolectric binds with a null binder; the failure ends the test JVM a few seconds later.
    private fun show(intent: Intent) =
        Robolectric.buildActivity(OnboardingActivity::class.java, intent).create().start().postCreate(null).visible().get()

    /**
     * Koin's global context outlives a test; stopping it lets the next test's Application start
     * Koin again instead of finding it already running.
     */
    @After
    fun stopDi() = stopKoin()

    /**
     * Advances the main looper's clock by one second and runs every task due by then, which covers
     * the 100 ms dot fade and the pager's settling scroll.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, its first child; a holder exists
     * only for a bound page, so an unbound position fails on !!.
     */
    private fun ViewPager2.page(position: Int): View =
        (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Takes the drawable of the page's first child, which the test expects to be that page's
     * ImageView.
     */
    private fun ViewPager2.image(position: Int) =
        ((page(position) as ViewGroup).getChildAt(0) as ImageView).drawable

    /** Draws each dot before and after its 100 ms fade and names the drawable it ends on. */
    private fun dots(indicator: ViewGroup): List<String> {
        // First pass: each dot is drawn once and the canvas dropped, so that the draw read below
        // comes after the fade.
        indicator.children.forEach { it.draw(Canvas()) }
        idle()
        // A fresh canvas per dot keeps each description to that dot's own draw; the shadow canvas
        // describes a resource bitmap as "Bitmap for resource:" plus its name, so stripping the
        // prefix leaves a name comparable with Resources.getResourceName.
        return indicator.children.map { Canvas().apply { it.draw(this) } }
            .map { Shadow.extract<ShadowLegacyCanvas>(it).description.removePrefix("Bitmap for resource:") }.toList()
    }

    /**
     * Fakes a right-to-left drag across the view's middle: down at 90 % of the width, eight moves
     * each 10 % further left and 20 ms later (the eighth at 10 % and 160 ms), then up there at 180
     * ms; 80 % of the width in 180 ms turns the page.
     */
    private fun swipeToNextPage(view: View) {
        // Every event shares this down time; each event time is an offset from it.
        val start = SystemClock.uptimeMillis()
        val y = view.height / 2f
        // Builds one event at a fraction of the width, dispatches it to the view and recycles it
        // right after, since obtained MotionEvents come from a pool.
        fun send(action: Int, x: Float, time: Long) =
            MotionEvent.obtain(start, start + time, action, x * view.width, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0.9f, 0)
        for (step in 1..8) send(MotionEvent.ACTION_MOVE, 0.9f - 0.1f * step, 20L * step)
        send(MotionEvent.ACTION_UP, 0.1f, 180)
        // Lets the pager's settling scroll finish before callers read the current item.
        idle()
    }

    @Test
    fun firstStartShowsTheFivePagesFollowsASwipeAndGoesOnToLoginWithTheLink() {
        val link = Uri.parse("bahnbonus://partners")
        // The launcher is only created; after idle, the intent it started is read from the app's
        // shadow and shown, so onboarding gets exactly the launcher's extras and data.
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, link)).create()
        idle()
        val onboarding = show(shadowOf(app).nextStartedActivity)
        idle()
        val binding = onboarding.binding
        // pager and secondPager show images, thirdPager the texts; all three hold the same five
        // pages, matching the five indicator dots.
        listOf(binding.pager, binding.secondPager, binding.thirdPager).forEach { assertEquals(5, it.adapter!!.itemCount) }
        assertEquals(5, binding.pagerIndicator.childCount)
        assertEquals("K2", binding.nextButton.text)
        assertEquals("Q2", binding.thirdPager.page(0).findViewById<TextView>(R.id.F6).text)
        assertEquals("L2", binding.thirdPager.page(0).findViewById<TextView>(R.id.G6).text)
        assertEquals(R.drawable.g0, shadowOf(binding.pager.image(0)).createdFromResId)
        assertEquals(R.drawable.l0, shadowOf(binding.secondPager.image(0)).createdFromResId)
        // Dots are compared by resource name, the form dots returns: e0 for the selected dot, f0
        // for the others.
        val selected = app.resources.getResourceName(R.drawable.e0)
        val unselected = app.resources.getResourceName(R.drawable.f0)
        assertEquals(listOf(selected, unselected, unselected, unselected, unselected), dots(binding.pagerIndicator))

        swipeToNextPage(binding.pager)

        // One swipe on the first pager moves all three to page 1, so the pagers are kept in step.
        listOf(binding.pager, binding.secondPager, binding.thirdPager).forEach { assertEquals(1, it.currentItem) }
        assertEquals("R2", binding.thirdPager.page(1).findViewById<TextView>(R.id.F6).text)
        assertEquals("M2", binding.thirdPager.page(1).findViewById<TextView>(R.id.G6).text)
        assertEquals(R.drawable.h0, shadowOf(binding.pager.image(1)).createdFromResId)
        assertEquals(R.drawable.m0, shadowOf(binding.secondPager.image(1)).createdFromResId)
        // The indicator follows: the second dot is now the selected one.
        assertEquals(listOf(unselected, selected, unselected, unselected, unselected), dots(binding.pagerIndicator))

        // Next starts LoginActivity with the launcher's original link as its data and finishes
        // onboarding.
        binding.nextButton.performClick()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(link, login.data)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun openedFromTheAppItClosesWithoutLogin() {
        // Started directly with isFromApp=true instead of through the launcher.
        val intent = Intent(app, OnboardingActivity::class.java).putExtra("isFromApp", true)
        val onboarding = show(intent)
        idle()
        // This entry gives the next button a different text from the first-start case.
        assertEquals("J2", onboarding.binding.nextButton.text)
        onboarding.binding.nextButton.performClick()
        // No activity is started; onboarding only finishes.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(onboarding.isFinishing)
    }
}
