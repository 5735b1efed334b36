/*
 * Application entry point that starts Koin with the app, UI and repository modules and registers a
 * user session scope. It then wires connectivity monitoring, tracking and the Coil image loader
 * before calling the superclass onCreate. The companion object builds the user agent and version
 * text from compiled-in literals. The session scope is shared state: the image loader is taken
 * from it, and a logout listener clears it and registers a fresh one.
 */
package com.welletix.bahnbonus

import android.app.Application
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import coil.Coil
import coil.ImageLoader
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TealiumTrackingWorker
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.di.ConnectivityProvider
import com.welletix.bahnbonus.di.UserSessionScope
import com.welletix.bahnbonus.di.appModule
import com.welletix.bahnbonus.di.repositoryModule
import com.welletix.bahnbonus.di.uiModule
import com.welletix.bahnbonus.repos.benefitsService.StatusBenefitsRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.get
import org.koin.core.context.startKoin
import timber.log.Timber
import java.util.Locale

open class BahnBonusApp : Application() {

    companion object {
        private val userAgent = "BahnBonus/2.6.1 Android/${Build.VERSION.RELEASE}"

        fun getUserAgent() = userAgent

        // Build type of this build compared with "release"
        private fun isRelease(): Boolean = "release".equals("release", ignoreCase = true)

        /**
         * Both operands in isRelease are the literal "release", so it returns true and this yields
         * only "Version 2.6.1", without the build-details part.
         */
        fun getVersionInfo(): String = buildString {
            append("Version ${ if (isRelease()) "2.6.1" else "2.6.1b001" }")
            if (!isRelease())
                append(" (2601001@119351cb)\n(prod 2023-12-11T13:25:25.753675325Z[UTC])")
        }

        fun isProdRelease(): Boolean = isProdFlavor() && isRelease()
        fun isNotProdRelease(): Boolean = !isProdRelease()

        /**
         * Lowercasing "prod" gives "prod", which starts with "prod", so this returns true;
         * together with isRelease, isProdRelease is true.
         */
        fun isProdFlavor(): Boolean {
            // Flavor of this build
            val variant = "prod".lowercase(Locale.getDefault())
            return variant.startsWith("prod")
        }
    }

    /**
     * Resolved lazily on first access, which only works once startKoin has run in onCreate.
     */
    private val connectivityProvider: ConnectivityProvider by inject()

    private val statusRepository: StatusRepository by inject()

    private var userSessionScope = UserSessionScope()


    protected open fun startKoin() {
        startKoin {
            androidLogger()
            androidContext(this@BahnBonusApp)
            modules(appModule + uiModule + repositoryModule)
            koin.createScope(userSessionScope)
        }
    }


    /**
     * Koin has to start first because the injected fields are lazy and every later step resolves
     * from the container; super.onCreate runs last.
     */
    override fun onCreate() {
        // Koin DI init
        startKoin()

        // ... log used repository ...
        Timber.d("using repo ${get<StatusBenefitsRepository>()}")

        connectivityProvider.start()

        // Tracking ...
        with(TrackingController) {
            setTrackingWorker(TealiumTrackingWorker(this@BahnBonusApp))
            initEmptyHook()
            initCoil()
            init(applicationContext, statusRepository.getStatus(), this@BahnBonusApp.get<CommunicationRepository>().marketingConsent)
            // this@with is TrackingController, so it observes the lifecycle of the whole process.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@with)
        }

        // Setup session
        setupSessionProvider()

        super.onCreate()
    }

    private fun initCoil() =
        Coil.setImageLoader(userSessionScope.get<ImageLoader>())

    private fun setupSessionProvider() {
        // On each logout callback, work tagged MessagePayloadWorker is cancelled, the old scope is
        // closed, and a new one is created and registered so that session-scoped objects are
        // rebuilt on the next lookup.
        get<SessionProvider>().addLogoutStatusListener {
            // Drop pending message work and start a new user session scope
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("MessagePayloadWorker")
            userSessionScope.clear()
            userSessionScope = UserSessionScope()
            getKoin().createScope(userSessionScope)
        }
    }

    private fun initEmptyHook(){
    }

}
