package com.welletix.bahnbonus.repos

import java.text.ParseException

interface ResourceLoader<RequestType, ResultType> {
    /**
     * The network loader catches exceptions thrown here and emits them as a LocalError.
     */
    @Throws(ParseException::class)
    fun parseResponse(apiObject: RequestType): ResultType

    /**
     * Allows an implementing resource repository to handle emitted values by it self
     */
    fun onResourceEmitted(data: DataResource<ResultType>) {
    }
}
