/*
 * Routes an incoming deep link or app link to an in-app destination. handleDeeplink first turns
 * app links into deep links through AppLinkUtils. It then tests the Uri string for keywords in a
 * fixed order: status-level details, activity launches, graph directions, then the static HTML
 * pages. If nothing matches, the NavController resolves the Uri itself. Several routes clear the
 * back stack up to R.id.k1 inclusively and launch single-top. Any exception is logged, not thrown.
 */
package com.welletix.bahnbonus.ui.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.navOptions
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.ui.pointsOverview.BonusActivity
import com.welletix.bahnbonus.ui.statusOverview.StatusActivity
import com.welletix.bahnbonus.utils.AppLinkUtils
import timber.log.Timber

class NavigationHandler {

    /**
     * Checks silver, gold and platinum by substring in that order, and the first match wins; a Uri
     * naming none of them yields null.
     */
    private fun parseLoyaltyLevel(destinationUri : String) : LoyaltyLevelDataObject? {
        if (destinationUri.contains("about-statuslevel-details-silber")) {
            return LoyaltyLevelDataObject.SILVER
        } else if (destinationUri.contains("about-statuslevel-details-gold")) {
            return LoyaltyLevelDataObject.GOLD
        } else if (destinationUri.contains("about-statuslevel-details-platin")) {
            return LoyaltyLevelDataObject.PLATINUM
        }
        return null
    }

    fun handleDeeplink(data : Uri, activity: Activity, navController: NavController) {

        try {
            // Converted once, so every keyword check below sees the deep-link form, while the log
            // lines report the original data.
            val uri = if (AppLinkUtils.isAppLink(data)) AppLinkUtils.toDeepLink(data) else data

            Timber.d("handle deeplink: $uri")

            //check if statuslevel overview deep link, navigate to its details
            val staticFragmentDestination = parseLoyaltyLevel(uri.toString());
            // Appends the level's string form as one more path segment, so
            // ".../about-statuslevel-details-gold" becomes that Uri plus "/" and GOLD's string
            // form.
            if (staticFragmentDestination != null) {
                navController.navigate(
                    NavDeepLinkRequest.Builder.fromUri("$uri/$staticFragmentDestination".toUri()).build(),
                    navOptions {
                        launchSingleTop = true
                        popUpTo(R.id.k1) {
                            inclusive = true
                        }
                    })
                return
            }

            // start activity to show bonus points overview
            if (uri.toString().contains("bonus-points-overview")) {
                // The activity starts on top of the current one and leaves the navigation back
                // stack untouched.
                val intent = Intent(activity, BonusActivity::class.java)
                activity.startActivity(intent)
            } else if (uri.toString().contains("status-overview")) {
                val intent = Intent(activity, StatusActivity::class.java)
                activity.startActivity(intent)
            } else if (uri.toString().contains("cart")) {
                navController.navigate(
                    NavMainGraphDirections.toStartPage(),
                )
            } else if (uri.toString().contains("digital-card")) {
                navController.navigate(
                    NavMainGraphDirections.toOverview()
                )
            } else if (uri.toString().contains("status-benefits")) {
                // "status-benefits" leads to the same overview destination as "digital-card".
                navController.navigate(
                    NavMainGraphDirections.toOverview()
                )
            } else if (uri.toString().contains("data-privacy")) {
                // The privacy and imprint pages share one HTML fragment route, chosen by the
                // html_content_type query parameter.
                navController.navigate(
                    NavDeepLinkRequest.Builder.fromUri("bahnbonus://html_fragment?html_content_type=PRIVACY".toUri()).build(),
                    navOptions {
                        launchSingleTop = true
                        popUpTo(R.id.k1) {
                            inclusive = true
                        }
                    }
                )
            } else if (uri.toString().contains("imprint")) {
                navController.navigate(
                    NavDeepLinkRequest.Builder.fromUri("bahnbonus://html_fragment?html_content_type=IMPRINT".toUri()).build(),
                    navOptions {
                        launchSingleTop = true
                        popUpTo(R.id.k1) {
                            inclusive = true
                        }
                    }
                )
            } else {
                // Falls back to matching the Uri against the graph's declared deep links; a Uri
                // that matches none throws and is caught below.
                navController.navigate(
                    uri,
                    navOptions {
                        launchSingleTop = true
                        popUpTo(R.id.k1) {
                            inclusive = true
                        }
                    }
                )
            }
            // Runs after every branch except the status-level one, which returns early.
            Timber.d("unknown / ignored intent uri %s", data)
        } catch (e: Exception) {
            // Navigation failures end here, so a bad link only logs an error with the original
            // data.
            Timber.e(e, "failed to navigate to uri $data")
        }
    }
}
