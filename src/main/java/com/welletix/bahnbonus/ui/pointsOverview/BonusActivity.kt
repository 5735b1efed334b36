/*
 * Hosts the bonus points screen: a navigation host, a toolbar, a shaped bottom menu and a close
 * button that opens the digital card screen. onCreate inflates the binding first, because the
 * error manager, toolbar and bottom menu setup all read viewBinding, then wires the header and
 * card view models to the views. The card flow is collected only while resumed and tints the close
 * button by card level. Every bottom menu selection and the close button hand off to another
 * destination and then finish this activity with a transition.
 */
package com.welletix.bahnbonus.ui.pointsOverview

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
import com.welletix.bahnbonus.databinding.ActivityBonusBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.ErrorManagerActivity
import com.welletix.bahnbonus.ui.StatefulErrorManager
import com.welletix.bahnbonus.ui.bottommenu.RectangularTopEdgeTreatment
import com.welletix.bahnbonus.ui.dashboard.DashboardFragment
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardActivity
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardFragment
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardViewModel
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.utils.UriOpener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/** Activity hosting the navigation fragments together with a bottom menu and a card open button. */
class BonusActivity : AppCompatActivity(), ErrorManagerActivity {

    /**
     * Lazy because it reads viewBinding, so getErrorManager must not be called before onCreate has
     * assigned the binding, or the lateinit access throws.
     */
    private val statefulErrorManager by lazy {
        val errorDisplayListener =
            StatefulErrorManager.createSnackbarErrorListenerForBinding(viewBinding, this)

        StatefulErrorManager(errorDisplayListener)
    }

    override fun getErrorManager() = statefulErrorManager

    private lateinit var viewBinding: ActivityBonusBinding

    private val digitalCardViewModel: DigitalCardViewModel by viewModel()

    private val headerViewModel: HeaderViewModel by viewModel()

    /**
     * Looked up on every access; the fragment with this id must be a NavHostFragment, otherwise
     * the cast throws.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.J3) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = ActivityBonusBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Assigned only after setContentView, and before initToolbar and the setup methods, which
        // all depend on the field.
        this.viewBinding = viewBinding

        initToolbar()

        // A null config is skipped, so the header keeps the last non-null configuration.
        headerViewModel.getHeaderConfig().observe(this) { headerConfig ->
            if (headerConfig != null) {
                viewBinding.header.headerConfiguration = headerConfig
            }
        }

        // Registered as a lifecycle observer so the view model receives this activity's lifecycle
        // events.
        lifecycle.addObserver(digitalCardViewModel)

        lifecycleScope.launch {
            // Collection restarts on each resume and is cancelled on pause, so the button tint is
            // refreshed whenever the screen comes back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                digitalCardViewModel.card.collect { cardDataResource ->
                    val cardData = (cardDataResource as? DataResource.Success)?.data
                    DigitalCardFragment.setColorFilterDependentOnLevel(
                        applicationContext,
                        viewBinding.closeButton,
                        cardData as DigitalCardDataObject?,
                    )
                }
            }
        }

        setupBottomMenu()
        setupCloseButton()
    }

    private fun initToolbar() {
        val toolbar = viewBinding.appBar.findViewById<MaterialToolbar>(R.id.B2)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val navController = navController

        // Only N3 counts as top level, so no up arrow is shown there; navigating up with nothing
        // left in the back stack finishes this activity instead.
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds = setOf(R.id.N3))
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                finishAfterTransition()

                // Returning true reports the up navigation as handled.
                true
            }
            .build()

        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    private fun setupBottomMenu() {
        val cornerSize = resources.getDimension(R.dimen.h)
        val fabSize = resources.getDimension(R.dimen.g)
        val topEdge = RectangularTopEdgeTreatment(cornerSize, fabSize)
        val background = viewBinding.bottomNavigation.background as MaterialShapeDrawable
        // Replaces only the top edge of the existing shape and keeps the other shape settings.
        background.shapeAppearanceModel = background.shapeAppearanceModel
            .toBuilder()
            .setTopEdge(topEdge)
            .build()

        // Same listener type as in setupCloseButton, so the card offset is computed once both
        // views have real heights.
        viewBinding.bottomNavigation.addOnLayoutChangeListener(LayoutChangeListenerToFixBottomCardTranslation())

        viewBinding.bottomNavigation.setOnItemSelectedListener { item ->
            val uri = when (item.itemId) {
                R.id.k1 -> DashboardFragment.getDashboardUri()
                R.id.K3 -> NavigationOption.Account.uri
                R.id.M3 -> NavigationOption.Products.uri
                R.id.L3 -> NavigationOption.Partners.uri
                else -> null.also { Timber.d("unhandled $item") }
            }

            if (uri != null) {
                UriOpener.openUri(this, uri)
            }

            finishAfterTransition()

            // Returning false leaves the item unselected in this menu, since the selection is
            // shown by the opened destination.
            false
        }
    }

    private fun setupCloseButton() {
        viewBinding.contentFragmentContainer.addOnLayoutChangeListener(LayoutChangeListenerToFixBottomCardTranslation())

        viewBinding.closeButton.setOnClickListener {
            val activityIntent = Intent(this, DigitalCardActivity::class.java)

            // Shares two views with DigitalCardActivity so they animate across the transition.
            val activityOptions = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    this,
                    Pair<View, String>(findViewById(R.id.x1), getString(R.string.w5)),
                    Pair<View, String>(viewBinding.bottomNavigation, viewBinding.bottomNavigation.transitionName),
                )
                .toBundle()
            startActivity(activityIntent, activityOptions)
            // Finishing here keeps this screen off the back stack behind the card activity.
            finishAfterTransition()
        }
    }

    /**
     * Moves the content container down so only its top sticks out above the bottom menu, once
     * layout has given both views a height.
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
            oldBottom: Int,
        ) {
            // we need to wait for a layout pass so we get the correct information to update the translation
            val containerHeight = viewBinding.contentFragmentContainer.height
            val bottomNavigationHeight = viewBinding.bottomNavigation.height

            if ((containerHeight > 0) && (bottomNavigationHeight > 0)) {
                // to achieve a translation of the card we use the difference between the views
                // minus an offset.
                val translationOffset = containerHeight - bottomNavigationHeight - resources.getDimension(R.dimen.j)
                // Example: a container height of 600, a bottom menu height of 80 and a dimension
                // of 40 give translationY = 600 - 80 - 40 = 480.
                viewBinding.contentFragmentContainer.translationY = translationOffset

                // After a successful update this instance detaches from both views, so the offset
                // is not recomputed on later layouts.
                viewBinding.contentFragmentContainer.removeOnLayoutChangeListener(this)
                viewBinding.bottomNavigation.removeOnLayoutChangeListener(this)
            } else {
                // A zero height means layout has not finished yet; the listener stays attached and
                // tries again on the next layout pass.
                Timber.d(
                    "Setting the stickout card did not work - viewHeight = %d and bottombar height = %d",
                    containerHeight,
                    bottomNavigationHeight,
                )
            }
        }
    }
}
