/*
 * Hosts the digital card screen. onCreate inflates the binding and sets it as content before the
 * later steps, which read the toolbar, the bottom menu and the fragment with id J3 from that
 * layout. The toolbar is then bound to that fragment's nav controller. The bottom menu gets its
 * selected item from an intent extra and a RectangularTopEdgeTreatment built from two dimension
 * resources.
 */
package com.welletix.bahnbonus.ui.digitalCard

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.ActivityDigitalCardBinding
import com.welletix.bahnbonus.ui.bottommenu.RectangularTopEdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import timber.log.Timber

class DigitalCardActivity : AppCompatActivity() {
    protected lateinit var viewBinding: ActivityDigitalCardBinding

    private fun setupBottomMenu() {
        // Falls back to 0 when the intent has no such extra.
        val selectedMenuItemId = intent.getIntExtra(getString(R.string.extra_selected_menu_item_id), 0)

        with(viewBinding) {
            bottomNavigation.selectedItemId = selectedMenuItemId

            val cornerTreatment = RectangularTopEdgeTreatment(
                resources.getDimension(R.dimen.h),
                resources.getDimension(R.dimen.g)
            )
            // Only a MaterialShapeDrawable background is reshaped, keeping every part of its model
            // except the top edge; a null or other drawable is left as is.
            bottomNavigation.background?.let { background ->
                if (background is MaterialShapeDrawable) {
                    background.shapeAppearanceModel = background.shapeAppearanceModel
                        .toBuilder()
                        .setTopEdge(
                            cornerTreatment
                        )
                        .build()
                }
            }
        }
    }

    private fun applySecureFlag() {
        // Screenshots are blocked in production release builds only
        if (BahnBonusApp.isProdRelease()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            Timber.d(
                "Screen capture enabled for test purpose build %s%s",
                "prod",
                "release"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDigitalCardBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        applySecureFlag()
        initToolbar()

        setupBottomMenu()
    }

    /**
     * Looked up anew on each read; the cast throws if J3 is missing or is not a NavHostFragment.
     */
    private val navController: NavController
        get() {
            val navHost =
                supportFragmentManager.findFragmentById(R.id.J3) as NavHostFragment
            return navHost.navController
        }

    private fun initToolbar() {
        val toolbar = viewBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Only digital_card_fragment is top-level, so it shows no up button; when up has nothing
        // to pop, the activity finishes with its exit transition and true marks the event handled.
        val appBarConfiguration = AppBarConfiguration
            .Builder(setOf(R.id.digital_card_fragment))
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                finishAfterTransition()
                true
            }
            .build()
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }
}
