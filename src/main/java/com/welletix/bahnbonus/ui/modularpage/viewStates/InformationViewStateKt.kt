/*
 * Turns information data into view states and builds the button click handler, which routes
 * app-scheme links to in-app navigation and other links to a java URI callback.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import com.welletix.bahnbonus.dataObjects.modularPage.InformationActionDataObject
import com.welletix.bahnbonus.dataObjects.modularPage.InformationDataObject
import com.welletix.bahnbonus.kotlinExtensions.toJavaUri
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.utils.UriOpener
import java.net.URI

/**
 * A null action yields Hidden; otherwise the action title labels the button, and the link is only
 * parsed when the button is clicked.
 */
fun toButtonViewState(
    action: InformationActionDataObject?,
    onInteractionWithDeepLink: (NavDeepLinkRequest) -> Unit,
    onInteractionRegularLink: (URI) -> Unit
) = if (action == null) InformationViewState.ButtonViewState.Hidden else InformationViewState.ButtonViewState.Visible(action.title) {

    // App-scheme links are navigated in-app, everything else is handed on as a regular link
    val uri: Uri = action.uri.toUri()
    if (UriOpener.ValidScheme.APP.matchesName(uri.scheme)) {
        onInteractionWithDeepLink(NavDeepLinkRequest(uri, action = null, mimeType = null))
    } else {
        val javaUri = uri.toJavaUri()
        // If the URI cannot be converted, the click does nothing.
        if (null != javaUri) onInteractionRegularLink(javaUri)
    }
}

/**
 * A non-null title selects TitleAndContent, otherwise Content; both get the same button state.
 */
fun InformationDataObject.toViewState(
    onInteractionWithDeepLink: (NavDeepLinkRequest) -> Unit,
    onInteractionRegularLink: (URI) -> Unit
) = title?.let {
    InformationViewState.TitleAndContent(it, text, toButtonViewState(informationAction, onInteractionWithDeepLink, onInteractionRegularLink))
} ?: InformationViewState.Content(text, toButtonViewState(informationAction, onInteractionWithDeepLink, onInteractionRegularLink))
