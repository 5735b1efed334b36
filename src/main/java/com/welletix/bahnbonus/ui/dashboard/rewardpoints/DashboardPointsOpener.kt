/*
 * Starts the bonus or status activity with a scene transition that shares two views found in the
 * calling activity. Each function builds an Intent for its target and pairs each view with a
 * transition name, and the options bundle carries the animation into startActivity.
 */
package com.welletix.bahnbonus.ui.dashboard.rewardpoints

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.pointsOverview.BonusActivity
import com.welletix.bahnbonus.ui.statusOverview.StatusActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

fun openBonusActivity(activity: FragmentActivity) {
    val intent = Intent(activity, BonusActivity::class.java)
    // Both shared elements are looked up in the calling activity. The cast fails unless
    // O is a BottomNavigationView. The target must use the same transition names.
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
        Pair(activity.findViewById<View>(R.id.transition_view), activity.getString(R.string.transition_view_name)),
        Pair(activity.findViewById<View>(R.id.O), (activity.findViewById<View>(R.id.O) as BottomNavigationView).transitionName)
    )
    // Without the options bundle the activity would still open, but with no shared-element
    // animation.
    activity.startActivity(intent, options.toBundle())
}

/**
 * Builds the same two shared-element pairs as openBonusActivity; only the target activity differs.
 */
fun openStatusActivity(activity: FragmentActivity) {
    val intent = Intent(activity, StatusActivity::class.java)
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
        Pair(activity.findViewById<View>(R.id.transition_view), activity.getString(R.string.transition_view_name)),
        Pair(activity.findViewById<View>(R.id.O), (activity.findViewById<View>(R.id.O) as BottomNavigationView).transitionName)
    )
    activity.startActivity(intent, options.toBundle())
}
