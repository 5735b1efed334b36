package com.welletix.bahnbonus.ui.modularpage.view.co2details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.UriOpener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Destination of openCo2Details / show_co2_detail_sheet: shows the CO2 balance of the "year"
 * argument.
 */
class Co2YearBalanceDetailFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Co2YearBalanceDetailRoute(
                        year = requireArguments().getInt("year"),
                        onUriAction = { uri -> uri.toUriOrNull()?.let { UriOpener.openUri(requireContext(), it) } },
                        onCloseClick = ::dismiss
                    )
                }
            }
        }
    }
}
