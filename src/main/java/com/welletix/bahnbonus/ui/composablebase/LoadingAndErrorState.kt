package com.welletix.bahnbonus.ui.composablebase

/**
 * The state of a loading and error state view.
 *
 * Various overlays can be used based on this state.
 */
enum class LoadingAndErrorState {
    /**
     * Loading initial data or update data.
     */
    LOADING,
    /**
     * An error has happened.
     */
    ERROR,
    /**
     * Content is shown.
     */
    CONTENT,
    /**
     * Empty.
     */
    EMPTY
}
