/*
 * Holds five composable lambdas as fixed fields of one object. Each lambda takes no parameters and
 * only builds UI when invoked inside a composition. The first two show the headline and an icon.
 * The other three render Co2YearBalanceDetailScreen for year 2023 with a filled state, a loading
 * state and an error state, and pass callbacks that do nothing.
 */
package com.welletix.bahnbonus.ui.modularpage.view.co2details

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.ComparisonDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.EmissionsDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.PeriodDataObject
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.ui.modularpage.viewStates.Co2YearBalanceUiState
import com.welletix.dbux.R

@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {
    /**
     * JvmField exposes the value to Java as a plain field with no getter; the lambda is created
     * once when the object initializes, and every caller reuses that instance.
     */
    @JvmField
    val lambda1: @Composable () -> Unit =
        @Composable {
            Headline()
        }

    @JvmField
    val lambda2: @Composable () -> Unit =
        @Composable {
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and announce nothing for it.
            Icon(
                painter = painterResource(id = R.drawable.icon),
                contentDescription = null,
            )
        }

    @JvmField
    val lambda3: @Composable () -> Unit =
        @Composable {
            // Filled state with one comparison whose long text carries bold markup, plus two
            // explanations: the first has text and no uri, the second has a uri and no text, so
            // both explanation shapes get rendered.
            Co2YearBalanceDetailScreen(
                uiState =
                    Co2YearBalanceUiState(
                        statistics =
                            Co2StatisticsDataObject(
                                periodOfTime = PeriodDataObject(startDate = "", endDate = ""),
                                emissions =
                                    EmissionsDataObject(
                                        co2EmissionTravelByCarInKg = 2.0,
                                        co2EmissionTravelByTrainInKg = 4.0,
                                        co2ReductionInKg = 2.0,
                                    ),
                                travelDistance = 1.0,
                                comparisons =
                                    listOf(
                                        ComparisonDataObject(
                                            id = "-1",
                                            shortText = "",
                                            longText = "<b>Test</b>",
                                            explanation = "Das ist die Erkl\u00e4rung",
                                            icon = "",
                                        ),
                                    ),
                            ),
                        explanations =
                            listOf(
                                Co2ExplanationDataObject(
                                    title = "Detailberechnung",
                                    text = "1 Luftballon hat ein Volumen von 1L\nQuelle: Umweltstatistik",
                                    uri = null,
                                ),
                                Co2ExplanationDataObject(
                                    title = "Weitere Informationen und Annahmen zur Berechnung unter Umweltmobilcheck.de",
                                    text = null,
                                    uri = "https://www.umweltmobilcheck.de",
                                ),
                            ),
                    ),
                year = 2023,
                onUriAction = { },
                onCloseClick = { },
            )
        }

    @JvmField
    val lambda4: @Composable () -> Unit =
        @Composable {
            // Only isLoading is set, so every other field keeps the default that
            // Co2YearBalanceUiState declares.
            Co2YearBalanceDetailScreen(
                uiState =
                    Co2YearBalanceUiState(
                        isLoading = true,
                    ),
                year = 2023,
                onUriAction = { },
                onCloseClick = { },
            )
        }

    @JvmField
    val lambda5: @Composable () -> Unit =
        @Composable {
            // Only error is set, to a LocalError with a fixed message; as in the loading case,
            // every other field keeps its default.
            Co2YearBalanceDetailScreen(
                uiState =
                    Co2YearBalanceUiState(
                        error = LocalError("Unknown Error"),
                    ),
                year = 2023,
                onUriAction = { },
                onCloseClick = { },
            )
        }
}
