/*
 * Shows the status screen, whose content container is shifted down to stick out just above a
 * bottom navigation bar. onCreate inflates the view binding and stores it before anything else
 * runs, because the toolbar setup, the header observer, the card collector, the bottom navigation
 * and the lazy error manager all read it. Header configurations come from HeaderViewModel. Card
 * data from DigitalCardViewModel only tints the close button. Picking a bottom item or tapping the
 * close button leaves this activity through finishAfterTransition.
 */
package com.welletix.bahnbonus.ui.statusOverview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.databinding.ActivityStatusBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.ErrorManagerActivity
import com.welletix.bahnbonus.ui.StatefulErrorManager
import com.welletix.bahnbonus.ui.bottommenu.RectangularTopEdgeTreatment
import com.welletix.bahnbonus.ui.dashboard.DashboardFragment
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardActivity
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardFragment
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardViewModel
import com.welletix.bahnbonus.ui.header.HeaderConfiguration
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.utils.UriOpener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class StatusActivity : AppCompatActivity(), ErrorManagerActivity {

    private lateinit var viewBinding: ActivityStatusBinding

    private val headerViewModel: HeaderViewModel by viewModel()
    private val digitalCardViewModel: DigitalCardViewModel by viewModel()

    /**
     * Lazy because viewBinding is lateinit and only assigned in onCreate; calling getErrorManager
     * before then throws UninitializedPropertyAccessException.
     */
    private val statefulErrorManager: StatefulErrorManager by lazy {
        StatefulErrorManager(StatefulErrorManager.createSnackbarErrorListenerForBinding(viewBinding, this))
    }

    override fun getErrorManager() = statefulErrorManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewBinding = binding

        setupToolbar()

        val headerConfig = headerViewModel.getHeaderConfig()
        // Null configurations are skipped, so the header keeps the last non-null one it received.
        headerConfig.observe(this) { headerConf: HeaderConfiguration? ->
            headerConf?.let {
                viewBinding.header.headerConfiguration = it
            }

        }

        // addObserver needs a LifecycleObserver, so the view model receives this activity's
        // lifecycle events.
        lifecycle.addObserver(digitalCardViewModel)

        lifecycleScope.launch {
            // Collection starts each time the activity reaches RESUMED and is cancelled when it
            // drops below, so the tint follows the latest card only while the screen is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                digitalCardViewModel.card.collect { resource ->
                    val context = applicationContext
                    val cardData =
                        if (resource is DataResource.Success) resource.data as DigitalCardDataObject? else null

                    DigitalCardFragment.setColorFilterDependentOnLevel(context, viewBinding.closeButton, cardData)
                }
            }
        }


        setupBottomNavigation()
        setupCardOpenButton()
    }

    private fun getNavController(): NavController {
        // The cast throws if the fragment is missing or is not a NavHostFragment, and setupToolbar
        // calls this during onCreate.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.J3) as NavHostFragment
        return navHostFragment.navController
    }

    private fun setupBottomNavigation() {
        val treatment = RectangularTopEdgeTreatment(
            resources.getDimension(R.dimen.h),
            resources.getDimension(R.dimen.g)
        )

        // bottom bar background
        (viewBinding.bottomNavigation.background as MaterialShapeDrawable).apply {
            // Copies the current shape model and swaps only the top edge, keeping the other
            // corners and edges.
            shapeAppearanceModel = shapeAppearanceModel
                .toBuilder()
                .setTopEdge(treatment)
                .build()
        }

        // The same kind of listener is added to both views, because either one may be laid out
        // last; whichever call first sees both heights set does the work.
        viewBinding.bottomNavigation.addOnLayoutChangeListener(LayoutChangeListenerToFixBottomCardTranslation())

        viewBinding.bottomNavigation.setOnItemSelectedListener { option ->
            when (option.itemId) {
                R.id.k1 -> DashboardFragment.getDashboardUri()
                R.id.M3 -> NavigationOption.Products.getUri()
                R.id.K3 -> NavigationOption.Account.getUri()
                R.id.L3 -> NavigationOption.Partners.getUri()
                else -> {
                    Timber.d("unhandled $option")
                    null
                }
            }?.run {
                UriOpener.openUri(this@StatusActivity, this)
            }
            finishAfterTransition()
            false // the item is not shown as selected
        }
    }

    private fun setupCardOpenButton() {
        viewBinding.contentFragmentContainer.addOnLayoutChangeListener(LayoutChangeListenerToFixBottomCardTranslation())

        viewBinding.closeButton.setOnClickListener { view: View ->
            val intent = Intent(this, DigitalCardActivity::class.java)

            // Pairs each shared element with its transition name, so the card activity can animate
            // the view and the bottom bar into place.
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    Pair(findViewById<View>(R.id.x1), getString(R.string.w5)),
                    Pair(viewBinding.bottomNavigation, viewBinding.bottomNavigation.transitionName)
                )
            startActivity(intent, options.toBundle())
            finishAfterTransition()
        }
    }

    private fun setupToolbar() {
        // The toolbar may be null here; setSupportActionBar accepts null, but the non-null
        // assertion further down throws if the view is missing.
        val toolbar: MaterialToolbar? = viewBinding.appBar.findViewById(R.id.B2)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val navController = getNavController()
        // The up arrow is hidden only on this single top-level destination and shown on all
        // others.
        val topLevelDestinations = setOf(
            R.id.N3
        )
        val appBarConfiguration =
            AppBarConfiguration.Builder(topLevelDestinations)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener{
                    finishAfterTransition()
                    true
                }
                .build()

        toolbar!!.setupWithNavController(navController, appBarConfiguration)
    }

    /**
     * An inner class, so it can reach viewBinding and resources of the enclosing activity.
     */
    private inner class LayoutChangeListenerToFixBottomCardTranslation : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val viewHeight = viewBinding.contentFragmentContainer.height
            val height = viewBinding.bottomNavigation.height
            if (viewHeight > 0 && height > 0) {
                // The dimensions come from getDimension as Float, so distance is a Float; for
                // example, a container height of 1000, a bar height of 200 and a dimension of 40
                // give a translationY of 760.
                val distance = viewHeight - height - resources.getDimension(R.dimen.j)
                viewBinding.contentFragmentContainer.translationY = distance

                // remove layout listeners, both might be triggered, only one is present
                // note: removing unknown listeners is a no-op
                viewBinding.contentFragmentContainer.removeOnLayoutChangeListener(this)
                viewBinding.bottomNavigation.removeOnLayoutChangeListener(this)
            } else {
                // The listener stays attached in this branch, so the next layout pass tries again
                // once both heights are non-zero.
                Timber.d(
                    "Setting the stickout card did not work - viewHeight = %d and bottombar height = %d",
                    viewHeight,
                    height
                )
            }
        }
    }
}
