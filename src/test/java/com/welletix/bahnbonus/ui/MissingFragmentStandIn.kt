package com.welletix.bahnbonus.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory

/**
 * TEMPORARY (delete once the dashboard and the other tabs' screens are in the build): a blank
 * Fragment stands in for a graph destination whose class is not on the class path yet, so that
 * NavigationActivity's NavHostFragment can show its start destination and tabs.
 */
object MissingFragmentStandIn : FragmentFactory(), Application.ActivityLifecycleCallbacks {
    fun install(app: Application) = app.registerActivityLifecycleCallbacks(this)

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.fragmentFactory = this
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
