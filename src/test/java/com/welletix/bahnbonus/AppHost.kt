package com.welletix.bahnbonus

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import java.time.Duration
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/**
 * The host's part under Robolectric (tests and the start command): Android's part in starting the
 * activities AppAuth starts and passing their result back, the browser's part in requesting the
 * authorization URL from the stand-in and handing its redirect to the app, and the stand-in's
 * seeded customer status.
 */
object AppHost {
    /**
     * Starts the stand-in (in a test's @BeforeClass, before the Application). Work an earlier test
     * left running (a request in flight when Koin stopped) or an SDK's own threads may fail here:
     * such an uncaught exception is printed, as a plain JVM does, where Crashlytics' handler
     * (wrapping the default one when the Application starts) would end the JVM.
     */
    fun start() {
        StandInServer.start()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Exception in thread \"${thread.name}\""); e.printStackTrace() }
    }

    private val launched = mutableListOf<ActivityController<out Activity>>()

    /** Starts [type] with [intent] as Android does (created, resumed, visible); [tearDown] destroys it. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        useThisTestsKoinInCompose()
        return Robolectric.buildActivity(type, intent).setup().also { launched += it }
    }

    /**
     * Presses [loginButton] of [login] and signs in; returns the intent the app starts next (null when
     * it starts none within 10 s). [browser] may change the stand-in's redirect, or close the browser
     * without one (null).
     */
    fun signIn(login: Activity, loginButton: View, browser: (Uri) -> Uri? = { it }): Intent? {
        loginButton.performClick()
        val authorization = nextStartedActivity()
        val management = launch(AuthorizationManagementActivity::class.java, authorization)
        val redirect = browser(playBrowser(nextStartedActivity().data!!))
        if (redirect != null) launch(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect))
        management.pause().stop().apply { if (redirect != null) newIntent(nextStartedActivity()) }.restart().start().resume()
        val result = shadowOf(management.get())
        shadowOf(login).receiveResult(authorization, result.resultCode, result.resultIntent)
        return startedActivityOrNull()
    }

    /**
     * Ends a test that signs in: logs out and destroys the activities it started, as the app's
     * collectors on the process-wide EventBus outlive the test and would act on later tests'
     * events; then stops Koin and makes Compose's frame dispatcher anew.
     */
    fun tearDown() {
        GlobalContext.get().get<SessionProvider>().logOut()
        launched.filter { !it.get().isDestroyed }.forEach { it.destroy() }
        launched.clear()
        stopKoin()
        freshComposeFrameDispatcher()
    }

    /**
     * Koin's composition local keeps the root scope of the first Koin started in this JVM; every
     * test starts (and stops) its own, so the local is pointed at the current one.
     */
    @OptIn(KoinInternalApi::class)
    private fun useThisTestsKoinInCompose() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(LocalKoinScope)
        holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.set(holder, lazy { GlobalContext.get().scopeRegistry.rootScope })
    }

    /**
     * Compose keeps the main thread's frame dispatcher made from the Choreographer of the test that
     * first used it (each test has its own): it is made anew, after the ended test's recomposers
     * have shut down.
     */
    fun freshComposeFrameDispatcher() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        val create = AndroidUiDispatcher::class.java.getDeclaredConstructor(Choreographer::class.java, Handler::class.java).apply { isAccessible = true }
        main.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(main, {
            val dispatcher = create.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
            dispatcher + dispatcher.frameClock
        })
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    /** Signs in from the login screen and passes the customer-status check: the main screen the app then opens. */
    fun mainScreen(): NavigationActivity {
        val login = launch(LoginActivity::class.java).get()
        launch(LoginIdmErrorActivity::class.java, signIn(login, login.binding.loginButton))
        return launch(NavigationActivity::class.java, nextStartedActivity()).get()
    }

    /** [mainScreen] with the bottom menu's account item tapped. */
    fun accountTab(): NavigationActivity = mainScreen().apply {
        binding.bottomNavigation.findViewById<View>(R.id.K3).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Waits for the next activity the app starts. */
    fun nextStartedActivity(): Intent = startedActivityOrNull() ?: throw AssertionError("no activity started")

    /** The next activity the app starts within 10 s, or null. */
    fun startedActivityOrNull(): Intent? {
        var next: Intent? = null
        idle { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.also { next = it } != null }
        return next
    }

    /** Runs the main looper until [done] holds, at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        if (!idle(done)) throw AssertionError("timed out")
    }

    // the app's network calls run on their own threads, so this waits in real time
    private fun idle(done: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Sets the stand-in's seeded customer status (OK, IDM-1/2/3/5) until its next reset. */
    fun setCustomerStatus(status: String) {
        val customer = standInState("customer")
        customer.javaClass.getMethod("addProperty", String::class.java, String::class.java).invoke(customer, "customerStatus", status)
    }

    /** A part of the running stand-in's state: that of the class loader that started it (its reset handle is JVM-wide). */
    fun standInState(field: String): Any {
        val server = Class.forName("standin.StandInServer", true, System.getProperties()["standin.server.reset"]!!.javaClass.classLoader)
        val state = server.getDeclaredMethod("state").apply { isAccessible = true }.invoke(null)
        return state.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(state)
    }

    /** The device registrations the running stand-in holds. */
    fun standInDevices(): Map<*, *> = standInState("devices") as Map<*, *>

    /**
     * Firebase's part (Google Play services are not rebuilt here): the SDK's token store holds [token]
     * as the services leave it once they have issued one, so the SDK hands it out.
     */
    fun firebaseHandsOut(token: String) {
        val messaging = FirebaseMessaging.getInstance()
        fun <T> Class<T>.call(name: String, on: Any?, vararg args: Any?) =
            declaredMethods.first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(on, *args)
        val store = FirebaseMessaging::class.java.call("getStore", null, ApplicationProvider.getApplicationContext<Application>())!!
        val metadata = FirebaseMessaging::class.java.getDeclaredField("metadata").apply { isAccessible = true }.get(messaging)!!
        store.javaClass.call("saveToken", store, FirebaseMessaging::class.java.call("getSubtype", messaging),
            metadata.javaClass.call("getDefaultSenderId", null, FirebaseApp.getInstance()), token, metadata.javaClass.call("getAppVersionCode", metadata))
    }

    /** Whether the stand-in's token endpoint still takes [refreshToken]. */
    fun refreshes(refreshToken: String): Boolean {
        val connection = URL("https://apis.rail-operator.example/ro/auth/realms/bonusprogram/protocol/openid-connect/token").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write("grant_type=refresh_token&client_id=fe_bb_app&refresh_token=$refreshToken".toByteArray()) }
        return (connection.responseCode == 200).also { connection.disconnect() }
    }

    private fun playBrowser(authorizationUrl: Uri): Uri {
        val connection = URL(authorizationUrl.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return Uri.parse(connection.getHeaderField("Location")).also { connection.disconnect() }
    }
}
