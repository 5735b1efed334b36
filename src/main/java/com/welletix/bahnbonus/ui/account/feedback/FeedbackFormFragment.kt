/*
 * Hosts the feedback form as a Compose screen inside a fragment. Before building its view it
 * resizes a view owned by the activity to a dimension resource. Once the view exists, it pushes
 * this page's configuration and title into a HeaderViewModel that it shares with the activity.
 */
package com.welletix.bahnbonus.ui.account.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FeedbackFormFragment : Fragment() {
    /**
     * Scoped to the host activity, so the header state set below goes to the activity's instance,
     * not one private to this fragment.
     */
    private val headerViewModel: HeaderViewModel by activityViewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ?. chain does nothing when the activity has no such view or it has no layout params.
        // getDimension returns pixels as a float and toInt truncates, so 56.7 becomes 56.
        requireActivity().findViewById<View>(R.id.E)?.layoutParams?.height =
            resources.getDimension(R.dimen.n).toInt()

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, matching
            // the lifetime of the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // findNavController here is the View extension on this ComposeView, resolved when the
            // content composes, so the view must sit inside a navigation host by then.
            setContent {
                AppTheme {
                    Column(
                        modifier = Modifier
                            .testTag("feedbackFormScreen")
                    ) { FeedbackFormScreen(navController = findNavController()) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the header is configured only once the view exists. The page
        // is marked not movable.
        headerViewModel.postPageConfig(pageId = FeedbackFormFragment::class.simpleName, isMovable = false)
        headerViewModel.setHeaderText(getString(R.string.j))
    }
}
