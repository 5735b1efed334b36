/*
 * Fills the forecast section of the status overview from two activity-scoped ViewModels, which it
 * also adds as observers of this fragment's lifecycle. Each LiveData of DataResource values drives
 * one or two text fields: errors show a placeholder and successes show formatted integers. Only
 * the forecast-points stream switches ContentPresenter between the loading view and the content,
 * so the section stays hidden until that value has loaded or failed.
 */
package com.welletix.bahnbonus.ui.statusOverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.FragmentStatusoverviewForecastBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.utils.NumberHelper
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ForecastFragment : Fragment() {

  private val statusViewModel: StatusViewModel by activityViewModel()
  private val statusPointsViewModel: StatusPointsViewModel by activityViewModel()

  private val presenter = ContentPresenter()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding: FragmentStatusoverviewForecastBinding =
      FragmentStatusoverviewForecastBinding.inflate(inflater, container, false)

    lifecycle.addObserver(statusViewModel)
    lifecycle.addObserver(statusPointsViewModel)

    binding.lifecycleOwner = viewLifecycleOwner
    // rootLayout is the content view that showEmpty and showContent below toggle against the
    // loading layout.
    presenter.setViews(listOf(binding.rootLayout), binding.loadingBinding.root)

    // Empty and Loading leave the advised fields unchanged. On Success the payload is cast to
    // Number and cut to Int, so 1234.9 becomes 1234 before formatting.
    statusPointsViewModel.advisedPointsLiveData.observe(viewLifecycleOwner) { data ->
      when (data) {
        is DataResource.Empty -> {
        }
        is DataResource.Loading -> {
        }
        is DataResource.Error -> {
          binding.forecastText2.text = ""
          binding.forecastText4.setText(R.string.forecast_placeholder)
        }
        is DataResource.Success<*> -> {
          binding.forecastText2.setText(R.string.forecast_advised_label)
          binding.forecastText4.text = NumberHelper.formatInteger((data.data as Number).toInt())
        }
      }
    }

    // On Success the expiration payload is passed as the format argument of
    // forecast_expiration_text. Every other state clears the text.
    statusViewModel.expirationDate.observe(viewLifecycleOwner) { status ->
      when (status) {
        is DataResource.Success<*> -> {
          binding.forecastText5.text =
            context?.getString(
              R.string.forecast_expiration_text,
              status.data
            )
        }
        is DataResource.Error,
        is DataResource.Empty,
        is DataResource.Loading -> {
          binding.forecastText5.text = ""
        }
      }
    }

    statusPointsViewModel.expiringPointsLiveData.observe(viewLifecycleOwner) { data ->
      when (data) {
        is DataResource.Empty -> {
        }
        is DataResource.Loading -> {
        }
        is DataResource.Error -> {
          binding.forecastText1.text = ""
          binding.forecastText7.setText(R.string.forecast_placeholder)
        }
        is DataResource.Success<*> -> {
          binding.forecastText1.setText(R.string.forecast_expiring_label)
          // abs drops the sign, so an expiring value of -250 is shown as 250.
          binding.forecastText7.text = NumberHelper.formatInteger(abs((data.data as Number).toInt()))
        }
      }
    }

    // Empty and Loading keep the loading view up through showEmpty. Error and Success both reveal
    // the content, with either a placeholder or the formatted forecast.
    statusPointsViewModel.forecastPointsLiveData.observe(viewLifecycleOwner) { data ->
      when (data) {
        is DataResource.Empty,
        is DataResource.Loading -> {
          presenter.showEmpty()
        }
        is DataResource.Error -> {
          binding.forecastText9.setText(R.string.forecast_placeholder)
          presenter.showContent()
        }
        is DataResource.Success<*> -> {
          binding.forecastText9.text = NumberHelper.formatInteger((data.data as Number).toInt())
          presenter.showContent()
        }
      }
    }

    return binding.root
  }
}
