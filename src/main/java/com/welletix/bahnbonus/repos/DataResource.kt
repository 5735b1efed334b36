/*
 * Models a load result as Success, Error, Loading or Empty. reduce combines several results into
 * one status with a fixed priority.
 */
package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.model.errors.BaseError

sealed class DataResource<out T> {
    companion object {
        fun reduce(vararg dataResources: DataResource<*>): DataResource<Nothing> {
            return when {
                // Priority is Error, then Loading, then Empty. For example, reduce(Success(1),
                // Loading, Empty) gives Loading, and the first Error found is returned as a fresh
                // copy.
                dataResources.any { it is Error } -> dataResources
                    .first { it is Error }
                    .run { (this as Error).copy() }

                dataResources.any { it is Loading } -> Loading
                // This throws when every argument is a success, and also when there are no
                // arguments, because none is true for an empty array.
                dataResources.none { it is Empty } -> throw IllegalArgumentException("can't reduce from only success sources")
                else -> Empty
            }
        }
    }

    data class Success<T>(val data: T) : DataResource<T>()

    data class Error(val error: BaseError) : DataResource<Nothing>()

    object Loading : DataResource<Nothing>()

    object Empty : DataResource<Nothing>()

    fun copy(): DataResource<T> {
        return when (this) {
            is Error -> Error(error)
            is Loading -> Loading
            is Empty -> Empty
            is Success -> error("can't copy from ${this::class.simpleName}")
        }
    }

    override fun toString(): String {
        return when (this) {
            is Error -> "Error[error=$error]"
            is Loading -> "Loading"
            is Empty -> "Empty"
            is Success -> "Success[data=$data]"
        }
    }
}
