/*
 * Tests NavigationActivity after a real sign-in. signedIn() logs in, passes the customer-status
 * check and launches the NavigationActivity that the check started. The tests cover the bottom
 * menu and the header. They also check that the filter button follows FilterButtonViewModel, that
 * the card button is tinted for a GOLD customer, and that the dashboard's rewards module changes
 * tabs. Further tests open onboarding through the main graph, follow a NavigationOption deep link
 * and run an interactive logout. Navigation is checked through the NavController of the
 * NavHostFragment, with the looper idled after each action.
 */
package com.welletix.bahnbonus.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.ui.account.AccountFragment
import com.welletix.bahnbonus.ui.account.onboarding.OnboardingActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.click
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardTintConfigurations
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import com.welletix.bahnbonus.ui.navigation.FilterButtonViewModel
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The main screen after sign-in: header, bottom menu, filter button, the main graph and logout. */
@RunWith(AppTestRunner::class)
class NavigationActivityTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    /** Signs in and passes the customer-status check; the app then opens NavigationActivity. */
    private fun signedIn(): NavigationActivity {
        val login = AppHost.launch(LoginActivity::class.java).get()
        AppHost.launch(LoginIdmErrorActivity::class.java, AppHost.signIn(login, login.binding.loginButton))
        val next = AppHost.nextStartedActivity()
        // Fails early if the check routed anywhere but NavigationActivity.
        assertEquals(NavigationActivity::class.java.name, next.component!!.className)
        return AppHost.launch(NavigationActivity::class.java, next).get()
    }

    private val NavigationActivity.navController: NavController
        get() = binding.mainFragmentContainer.getFragment<NavHostFragment>().navController

    /**
     * Runs 1 s of main-looper time so queued navigation and view updates take effect before the
     * asserts.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun showsTheHeaderTheBottomMenuWhoseItemsOpenTheirScreensAndTheFilterButtonWhereItsViewModelSays() {
        val main = signedIn()
        val menu = main.binding.bottomNavigation.menu

        assertTrue(main.binding.header.isShown)
        assertTrue(main.binding.bottomNavigation.isShown)
        assertEquals(listOf(R.id.k1, R.id.M3, R.id.L3, R.id.K3), (0 until menu.size()).map { menu.getItem(it).itemId })
        // The first menu item, k1, is also the graph's start destination.
        assertEquals(R.id.k1, main.navController.currentDestination!!.id)
        main.binding.bottomNavigation.selectedItemId = R.id.K3
        idle()
        assertTrue(main.binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.single() is AccountFragment)

        val filter = main.getViewModel<FilterButtonViewModel>()
        // Index 2 with the filter disabled keeps the button hidden, enabling it shows the button,
        // and index -1 hides it again even though it is still enabled.
        filter.selectIndex(2)
        idle()
        assertEquals(View.GONE, main.binding.floatingFilterButton.visibility)
        filter.setFilterEnabled(true)
        idle()
        assertEquals(View.VISIBLE, main.binding.floatingFilterButton.visibility)
        filter.selectIndex(-1)
        idle()
        assertEquals(View.GONE, main.binding.floatingFilterButton.visibility)
    }

    @Test
    fun theCardButtonIsTintedByTheCustomersLevelAndOpensTheDigitalCard() {
        val main = signedIn()
        val gold = Color.valueOf(main.getColor(DigitalCardTintConfigurations.fromLevel(LoyaltyLevelDataObject.GOLD).bottomNavigationButtonColor))
        // The expected filter is the gold colour at alpha 0.6, which is 153 of 255 in ARGB,
        // applied with SRC_ATOP.
        val tint = PorterDuffColorFilter(Color.valueOf(gold.red(), gold.green(), gold.blue(), 0.6f).toArgb(), PorterDuff.Mode.SRC_ATOP)
        AppHost.idleUntil { main.binding.actionButton.colorFilter == tint }

        // the card's endless pulse animation gets frames only as the test's clock advances
        ShadowChoreographer.setPaused(true)
        main.binding.actionButton.performClick()
        assertEquals(R.id.digital_card_and_wallet_fragment, main.navController.currentDestination!!.id)
    }

    @Test
    fun theDashboardsRewardsButtonSwitchesToTheProductsTabAndTheDashboardItemOpensTheDashboardAgain() {
        val main = signedIn()
        // The first child of the host is the start destination's fragment, whose view shows the
        // rewards text.
        val dashboard = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.first().requireView()
        waitFor { hasText(dashboard, "Zu den Prämien") }

        // Clicking rewardsModule must move to M3, and the k1 menu item must bring the dashboard
        // back.
        click(dashboard, "rewardsModule")
        idle()
        assertEquals(R.id.M3, main.navController.currentDestination!!.id)
        main.binding.bottomNavigation.findViewById<View>(R.id.k1).performClick()
        idle()
        assertEquals(R.id.k1, main.navController.currentDestination!!.id)
    }

    @Test
    fun onboardingOpenedThroughTheGraphClosesWithoutLogin() {
        val main = signedIn()

        // toOnboarding(true) sets isFromApp, and the test then expects onboarding to finish
        // without starting login.
        main.navController.navigate(NavMainGraphDirections.toOnboarding(true))

        val intent = AppHost.nextStartedActivity()
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("isFromApp", false))
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).create().start().postCreate(null).visible().get()
        onboarding.binding.nextButton.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun navigateToReachesTheDestinationOfTheOptionsDeepLink() {
        val main = signedIn()

        // navigateTo follows the Account option's deep link, which must end on K3.
        main.navigateTo(NavigationOption.Account)

        assertEquals(R.id.K3, main.navController.currentDestination!!.id)
    }

    @Test
    fun logoutAsTheAccountScreenCallsItEndsOnTheLoginScreen() {
        val main = signedIn()

        // Called directly, the way the account screen calls it; the login screen must start and
        // this activity must finish.
        GlobalContext.get().get<SessionProvider>().interactiveLogOut()

        assertEquals(LoginActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
        assertTrue(main.isFinishing)
    }
}
