package com.welletix.bahnbonus.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.InAppUpdateController
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.ActivityNavigationBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.bottommenu.RectangularTopEdgeTreatment
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardFragment
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardViewModel
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.navigation.FilterButtonViewModel
import com.welletix.bahnbonus.ui.navigation.NavigationHandler
import com.welletix.bahnbonus.ui.navigation.NavigationManager
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.worker.MessagePayloadWorker
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The main screen: the header, the main navigation graph and the bottom menu with its four tabs. */
class NavigationActivity : BaseActivity<ActivityNavigationBinding>(), NavigationManager {

    private val headerViewModel: HeaderViewModel by viewModel()
    private val filterButtonViewModel: FilterButtonViewModel by viewModel()
    private val digitalCardViewModel: DigitalCardViewModel by viewModel()
    private val sessionProvider: SessionProvider by inject()
    private val inAppUpdateController: InAppUpdateController = InAppUpdateController { inAppUpdateController.completeUpdate() }
    private val inAppUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}

    // After a logout, from wherever it is started, the login screen replaces this one.
    private val logoutListener = SessionProvider.LogoutStatusListener {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.J3) as NavHostFragment).navController

    override fun createBinding(): ActivityNavigationBinding = ActivityNavigationBinding.inflate(layoutInflater)

    override fun initViews() {
        initToolbar()

        headerViewModel.getHeaderConfig().observe(this) { headerConfig ->
            binding.header.headerConfiguration = headerConfig
        }

        setupBottomMenu()

        filterButtonViewModel.getShouldBeShown().observe(this) { shown ->
            if (shown) binding.floatingFilterButton.show() else binding.floatingFilterButton.hide()
        }
        filterButtonViewModel.getSelectedIndex().observe(this, binding.floatingFilterButton::setCount)
        // Filtering is offered on the products tab only.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            filterButtonViewModel.setFilterEnabled(destination.id == R.id.M3)
        }

        sessionProvider.addLogoutStatusListener(logoutListener)
        inAppUpdateController.checkForUpdates(inAppUpdateLauncher)
        intent.getStringExtra(MessagePayloadWorker.NOTIFICATION_TRACKING)?.let { trackUserAction(it) }
    }

    override fun handleDeepLink(data: Uri) {
        NavigationHandler().handleDeeplink(data, this, navController)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { handleDeepLink(it) }
    }

    override fun onDestroy() {
        sessionProvider.removeLogoutStatusListener(logoutListener)
        inAppUpdateController.unregisterListener()
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = binding.appBar.findViewById<MaterialToolbar>(R.id.B2)
        setSupportActionBar(toolbar)

        val appBarConfiguration = AppBarConfiguration(setOf(R.id.k1, R.id.M3, R.id.L3, R.id.K3))
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    private fun setupBottomMenu() {
        val topEdge = RectangularTopEdgeTreatment(resources.getDimension(R.dimen.h), resources.getDimension(R.dimen.g))
        val background = binding.bottomNavigation.background as MaterialShapeDrawable
        background.shapeAppearanceModel = background.shapeAppearanceModel
            .toBuilder()
            .setTopEdge(topEdge)
            .build()

        binding.bottomNavigation.setupWithNavController(navController)

        // The card button in the notch is tinted by the customer's level and opens the digital card.
        lifecycle.addObserver(digitalCardViewModel)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                digitalCardViewModel.card.collect { resource ->
                    DigitalCardFragment.setColorFilterDependentOnLevel(applicationContext, binding.actionButton, (resource as? DataResource.Success)?.data)
                }
            }
        }
        binding.actionButton.setOnClickListener { handleDeepLink(NavigationOption.DigitalCard.deepLink) }
    }

    override fun navigateTo(option: NavigationOption) {
        navController.navigate(option.deepLink)
    }

    fun showSnackbar(@StringRes textRes: Int) {
        Snackbar.make(binding.coordinatorLayout, textRes, Snackbar.LENGTH_LONG)
            .setAnchorView(binding.bottomNavigation)
            .show()
    }

    // The screens of the graph track their own states.
    override fun canTrackStateOnCreate(): Boolean = false

    override fun getTrackingStateName(): String? = null

    override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder()
}
