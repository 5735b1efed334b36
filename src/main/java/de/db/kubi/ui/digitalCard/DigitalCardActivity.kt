/*
 * Shows a digital card screen with a vertical list of modules loaded from the modular page
 * service, a disclaimer whose text depends on the card type from a view model, a bottom navigation
 * bar with a cut-out background and a close button. onCreate wires these up in a fixed order:
 * tracking, view binding, the view model observer, the screen-capture flag, the content view,
 * navigation, the list adapter and then the module fetch. Item actions from the adapter come back
 * through the listener overrides, and a navigation target with a URI is opened through UriScheme.
 * The tracking overrides tag the screen with the digital card overview section and state strings.
 */
package de.db.kubi.ui.digitalCard

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.snackbar.Snackbar
import de.db.kubi.KubiApp
import de.db.kubi.R
import de.db.kubi.controller.AppController
import de.db.kubi.controller.EnabledCheck
import de.db.kubi.controller.ResultCallbacks
import de.db.kubi.controller.ViewStates
import de.db.kubi.controller.tracking.TrackedScreen
import de.db.kubi.controller.tracking.TrackingData
import de.db.kubi.controller.tracking.TrackingKey
import de.db.kubi.databinding.ActivityDigitalCardBinding
import de.db.kubi.model.error.ErrorInfo
import de.db.kubi.model.modules.ModuleListResult
import de.db.kubi.ui.modular.ModularPageItemAdapter
import de.db.kubi.ui.modular.ModularPageItemAdapter.ModularPageActionListener
import de.db.kubi.ui.modular.action.ModularActionTarget
import de.db.kubi.ui.navigation.CutoutDimensions
import de.db.kubi.util.UriScheme
import timber.log.Timber

class DigitalCardActivity : AppCompatActivity(), ModularPageActionListener, TrackedScreen {
    private lateinit var viewBinding: ActivityDigitalCardBinding
    /**
     * The view model's state drives only the disclaimer text and its visibility.
     */
    private lateinit var cardModel: DigitalCardViewModel
    /**
     * Created in setupModuleList. The success callback in loadModules writes into it, so it must
     * exist before the fetch starts or the lateinit access throws.
     */
    private lateinit var modularPageItemAdapter: ModularPageItemAdapter

    /**
     * Gate passed to the module fetch callback; its check reports enabled in every case.
     */
    private object AlwaysEnabledGate : EnabledCheck {
        override fun isEnabled(): Boolean = true
    }

    private fun setupBottomNavigation() {
        // The selected item comes from an intent extra whose key is a string resource; when the
        // extra is missing, 0 is used.
        val checkedId = intent.getIntExtra(getString(R.string.bb_activity_extra_selected_menu_item), 0)
        viewBinding.bottomNavigationView.apply {
            selectedItemId = checkedId
        }

        // getDimension returns both cut-out sizes in pixels.
        val cutoutDimensions = CutoutDimensions(
                resources.getDimension(R.dimen.bb_bottom_navigation_cutout_top),
                resources.getDimension(R.dimen.bb_bottom_navigation_cutout_bottom))

        // determine if drawable is a MaterialShapeDrawable, supports custom shape
        viewBinding.bottomNavigationView.background.let { backgroundDrawable ->
            if (backgroundDrawable is MaterialShapeDrawable) {
                // toBuilder copies the current shape model, so its other shape settings are kept
                // and only the cut-out is added.
                backgroundDrawable.shapeAppearanceModel =  backgroundDrawable.shapeAppearanceModel.toBuilder()
                        .x(cutoutDimensions)
                        .build()
            }
        }
    }

    private fun applyScreenCaptureGuard(binding: ViewBinding) {
        val isNoProdRelease = KubiApp.isNoProdRelease()
        // Non-production builds leave screen capture open and show a snackbar; tapping its action
        // sets FLAG_SECURE on the window.
        if (isNoProdRelease) {
            Snackbar.make(binding.root, "\uD83D\uDC1E screen capture is enabled", Snackbar.LENGTH_LONG).apply {
                a0(getColor(R.color.bb_color_accent))
                d0(getColor(R.color.bb_db_palette_old_comfort_gray))
                Z(getColor(R.color.bb_color_primary))
                setAction("disable") {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }.show()
        } else {
            // production builds always block screen capture
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking setup runs first, before the layout is inflated.
        initTrackingHelper()

        // Inflate the layout
        viewBinding = ActivityDigitalCardBinding.inflate(layoutInflater)
        // The model is scoped to this activity, so it survives configuration changes and its
        // current state is redelivered to the new observer.
        cardModel = ViewModelProviders.of(this).get(DigitalCardViewModel::class.java)
        cardModel.state.observe(this, Observer { state ->
            when(state.viewState) {
                // Only InitialLoaded shows a disclaimer; every other state hides it.
                ViewStates.ViewStateType.InitialLoaded -> {
                    // Null data counts as a non-comfort card, so the bahnbonus key is used.
                    val isComfortCard = state.data?.isComfort() ?: false
                    updateDisclaimerFor(isComfortCard)
                }
                else -> viewBinding.cardDisclaimer.visibility = View.GONE
            }
        })

        // FLAG_SECURE also affects screenshots
        applyScreenCaptureGuard(viewBinding)

        // Set the content view
        setContentView(viewBinding.root)

        com.instabug.library.a.b(this, 10f)

        setupBottomNavigation()

        viewBinding.closeButton.setOnClickListener {
            // layout transaction animation
            finishAfterTransition()
        }

        // Recycler view
        modularPageItemAdapter = setupModuleList(viewBinding)

        // Load modules
        loadModules()
    }

    private fun setupModuleList(binding: ActivityDigitalCardBinding): ModularPageItemAdapter {
        // Vertical linear layout, not reversed.
        binding.cardModules.layoutManager = LinearLayoutManager(this@DigitalCardActivity, RecyclerView.VERTICAL, false)
        // The list takes no part in nested scroll dispatch with its parent.
        binding.cardModules.isNestedScrollingEnabled = false
        // The activity is passed for both constructor arguments.
        modularPageItemAdapter = ModularPageItemAdapter(
                this,
                this@DigitalCardActivity)
        binding.cardModules.adapter = modularPageItemAdapter
        // The adapter is stored in the field and also returned; onCreate assigns the return value
        // to the same field again.
        return modularPageItemAdapter
    }

    private fun updateDisclaimerFor(isActive: Boolean) {
        // Example: true gives the key digitalcard_disclaimer_comfort, false gives
        // digitalcard_disclaimer_bahnbonus.
        val whichCardKey = "digitalcard_disclaimer_" + if (isActive) { "comfort" } else { "bahnbonus" }
        viewBinding.cardDisclaimer.text = AppController.getInstance().cmsPageManager.texts[whichCardKey]
        // If the CMS texts have no entry for the key, or an empty one, the text ends up empty and
        // the disclaimer is hidden.
        viewBinding.cardDisclaimer.visibility = if (TextUtils.isEmpty(viewBinding.cardDisclaimer.text)) View.GONE else View.VISIBLE
    }

    override fun handleNavigation(actionTarget: ModularActionTarget.NavigationActionTarget, logIntent: Bundle?) {
        // Nothing happens when the target has no navigation option or the option has no URI.
        actionTarget.navigationOption?.uri?.let { uri ->
            UriScheme.open(this, uri)
        }
    }

    fun loadModules() {
        AppController.getInstance().modularPageService.fetchModules(
                object : ResultCallbacks.ResultCallback<ModuleListResult>(AlwaysEnabledGate) {
                    override fun onSuccess(result: ModuleListResult) {
                        // The fetched modules replace the adapter's items as a whole.
                        modularPageItemAdapter.setItems(result.modules)
                        // A full data set change rebinds every row, because no per-item diff is
                        // computed.
                        modularPageItemAdapter.notifyDataSetChanged()
                    }

                    override fun onError(error: ErrorInfo) {
                        // Errors are ignored.
                    }

                })
    }

    /**
     * Only forwards to the inherited implementation; the same holds for handleTrackedAction and
     * handleAction below.
     */
    override fun onTrackedAction(actionTarget: ModularActionTarget.TrackedActionTarget, actionName: String?) {
        super.onTrackedAction(actionTarget, actionName)
    }

    // The tracking implementations follow

    override fun createOverviewTrackingBuilder(): TrackingData.TrackingAttributes.TrackingAttributesBuilder {
        // Starts from the shared tracking builder and adds the digital card overview section under
        // the AppSections key.
        val builder = createTrackingBuilder()
        builder.put(
                TrackingKey.AppSections,
                getString(R.string.bb_tracking_section_digital_card_overview))
        return builder
    }

    /**
     * The state name is a string resource, so it follows the app's resources.
     */
    override fun getTrackingState(): String = getString(R.string.bb_tracking_state_digital_card_overview)

    override fun registerScreen(view: TrackedScreen) {
        // The builder comes from the screen passed in, which need not be this activity.
        AppController.getInstance().chatManager.register(view.createOverviewTrackingBuilder())
    }

    override fun handleTrackedAction(actionTarget: ModularActionTarget.TrackedActionTarget) {
        super.handleTrackedAction(actionTarget)
    }

    override fun handleAction(actionTarget: ModularActionTarget.NavigationActionTarget) {
        super.handleAction(actionTarget)
    }

    override fun logIgnoredAction(actionTarget: ModularActionTarget.TrackedActionTarget, actionName: String?, logIntent: Bundle?) {
        Timber.j("ignored action tracking `%s`", actionTarget.describe(resources, actionName))
        // An ignored tracked action is still passed to handleNavigation with its log bundle, so a
        // URI on the target is opened.
        handleNavigation(actionTarget, logIntent)
    }
}
