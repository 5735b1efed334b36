/*
 * Maps an API Emissions object into the emissions part of Co2StatisticsDataObject.
 */
package com.welletix.bahnbonus.dataObjects.co2Service

import com.welletix.bahnbonus.api.co2Service.Emissions

data class EmissionsDataObject(
    val co2EmissionTravelByTrainInKg: Double,
    val co2EmissionTravelByCarInKg: Double,
    val co2ReductionInKg: Double
) {

    companion object {
        /**
         * Values are copied unchanged and only the property names gain the InKg suffix, so no unit
         * conversion happens here.
         */
        fun from(emissions: Emissions): EmissionsDataObject {
            return EmissionsDataObject(
                co2EmissionTravelByTrainInKg = emissions.co2EmissionTravelByTrain,
                co2EmissionTravelByCarInKg = emissions.co2EmissionTravelByCar,
                co2ReductionInKg = emissions.co2Reduction
            )
        }
    }
}
