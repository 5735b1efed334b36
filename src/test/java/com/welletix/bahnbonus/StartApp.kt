package com.welletix.bahnbonus

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.account.onboarding.OnboardingActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start command (README): plays Android's part. With the stand-in backend running, Robolectric
 * creates the manifest's Application; this starts the manifest's launcher intent and every activity the app itself starts after it (an
 * activity that starts another is not drawn), then prints the activity that shows and saves its picture
 * as target/screenshots/start.png.
 * `-DfirstUse=false` starts as after the first use. `-Dlogin=true` also plays the user: it finishes
 * onboarding, signs in on the login screen (the browser's part through [AppHost]) and waits for the
 * customer-status check. On the main screen after that, `-Dtab=<bottom-menu item id>` taps that item
 * and `-Dlink=<deep link>` hands the link to the main screen as the launcher would (onNewIntent).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()
        if (System.getProperty("firstUse") == "false") {
            GlobalContext.get().get<SharedPreferencesDataStore>().clearAppFirstUse()
        }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown: ActivityController<Activity>
        var mainScreenSteps = true
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            shown = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume()
            settle()
            intent = shadowOf(app).nextStartedActivity ?: if (System.getProperty("login") != "true") null else when (val activity = shown.get()) {
                is OnboardingActivity -> activity.binding.nextButton.performClick().let { shadowOf(app).nextStartedActivity }
                is LoginActivity -> AppHost.signIn(activity, activity.binding.loginButton)
                is LoginIdmErrorActivity -> AppHost.startedActivityOrNull()
                else -> null
            }
            if (intent == null && mainScreenSteps && shown.get() is NavigationActivity) {
                mainScreenSteps = false
                val main = shown.get() as NavigationActivity
                System.getProperty("tab")?.let { main.binding.bottomNavigation.findViewById<View>(app.resources.getIdentifier(it, "id", app.packageName)).performClick() }
                // the digital card's endless pulse animation gets frames only as the clock advances
                System.getProperty("link")?.let { ShadowChoreographer.setPaused(true); shown.visible().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                settle()
                intent = shadowOf(app).nextStartedActivity
            }
        } while (intent != null)
        val activity = shown.visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("showing ${activity.javaClass.name}; picture: ${out.path}")
    }

    /** Two seconds of the app's time, as the stand-in answers in real time, with Compose's frames. */
    private fun settle() = repeat(40) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
