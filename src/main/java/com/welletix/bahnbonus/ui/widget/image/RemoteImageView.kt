/*
 * Loads an http or https image into the view with Coil. The request waits until a layout gives the
 * view a non-zero size, and that size is added to the URI as w and h. Setting a URI clears
 * loadAttempted and tries a load; onLayout also loads when no attempt is recorded or when the view
 * grows past the last loaded size by more than 40px. After a failure, a load is retried when the
 * view becomes visible or when EventBus's isLoading emits true. The bus job is dropped after the
 * first success, cancelled on detach, and restarted on attach only when it was cancelled.
 */
package com.welletix.bahnbonus.ui.widget.image

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.Transformation
import coil.util.CoilUtils
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.kotlinExtensions.toUriBuilder
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.utils.UriOpener
import java.net.URI
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@StabilityInferred(parameters = 0)
open class RemoteImageView
constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    // The setter clears loadAttempted first, so every assignment starts a load, even with the same
    // URI.
    private var originalImageUri: URI? = null
        set(value) {
            field = value
            loadAttempted = false
            loadImage()
        }

    // This is read when each request is built, so a change only affects later loads.
    var transformation: Transformation? = null

    private var loadAttempted = false
    private var hasVisibleSize = false
    private var descriptionEmpty = false
    private var loadFailed = false
    // These keep the largest size seen at a successful load, and onLayout compares against them.
    private var loadedWidth = 0
    private var loadedHeight = 0

    open fun setImageRemoteUri(imageUri: URI) {
        originalImageUri = imageUri
    }

    // A null string, or one that toUriOrNull maps to null, clears the URI and still calls
    // loadImage.
    open fun setImageRemoteUri(uri: String?) {
        originalImageUri = uri?.toUriOrNull()
    }

    private var busJob: Job? = null

    private fun initAttr(attrs: AttributeSet?, defStyle: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RemoteImageView,
            defStyle,
            0
        ).apply {
            try {
                getDrawable(R.styleable.RemoteImageView_placeholder)?.let { setImageDrawable(it) }
            } finally {
                recycle()
            }
        }

        descriptionEmpty = contentDescription.isNullOrBlank()
    }

    init {

        startBusJob()

        initAttr(attrs, 0)
    }

    private fun startBusJob() {
        // The bus only acts after a failure. onError has already cleared loadAttempted, so
        // loadImage gets past its guard.
        busJob = EventBus.instance.isLoading.onEach { isLoading ->
            if (loadFailed && isLoading) {
                loadImage()
            }
        }.launchIn(EventBus.instance.scope)
    }

    private fun loadImage() {
        // The layout editor preview never loads.
        if (isInEditMode) return

        if (loadAttempted) {
            Timber.Forest.d("`%d` is already loaded", id)
            return
        }

        if (!hasVisibleSize) {
            Timber.Forest.d(
                "`%d` has no visible size (%dx%d). skip loading `%s`",
                id, width, height, originalImageUri?.toString()
            )
            return
        }

        // Any request still running for this view is cancelled before the new one is built.
        CoilUtils.dispose(this)

        if (originalImageUri == null && drawable == null) return
        // The current drawable, such as the XML placeholder or an earlier image, serves as both
        // placeholder and error image, so a failed load keeps it on screen.
        val requestBuilder = ImageRequest.Builder(context)
            .target(this)
            .placeholder(drawable)
            .error(drawable)

        // A URI whose scheme is not http or https becomes null data. The request is still sent,
        // and loadAttempted stays false.
        val imageUri = originalImageUri?.takeIf {
            UriOpener.ValidScheme.HTTP.matchesName(it.scheme) || UriOpener.ValidScheme.HTTPS.matchesName(it.scheme)
        }?.firstPass()

        requestBuilder.data(imageUri?.toUri())

        transformation?.let { requestBuilder.transformations(listOf(it)) }
        requestBuilder.size(width, height)

        requestBuilder.listener(object : ImageRequest.Listener {

            override fun onStart(request: ImageRequest) {}

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                // busJob becomes null, and onAttachedToWindow only restarts a cancelled job, not a
                // null one. This ends bus retries after the first success.
                busJob?.cancel()
                busJob = null

                // Keeping the maximum means shrinking and then regrowing to a size already loaded
                // triggers no reload.
                if (width > loadedWidth) loadedWidth = width
                if (height > loadedHeight) loadedHeight = height

                loadFailed = false
            }

            override fun onCancel(request: ImageRequest) {}

            override fun onError(request: ImageRequest, result: ErrorResult) {
                loadFailed = true
                // Clearing this lets the next layout, visibility change or bus signal retry.
                loadAttempted = false
                Timber.Forest.e(result.throwable, "Error loading ${request.data as? Uri}")
            }
        })

        // This is set before enqueue, so onError can reset it whether the listener runs during
        // enqueue or later.
        loadAttempted = imageUri != null
        Coil.imageLoader(context).enqueue(requestBuilder.build())
    }


    // Adds the view's current size as query parameters
    private fun URI.firstPass() = toUriBuilder().apply {
        // For example, a 300x200 view adds w=300 and h=200, while a zero dimension is left out.
        if (width != 0) appendQueryParameter("w", width.toString())
        if (height != 0) appendQueryParameter("h", height.toString())
    }.toUri()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (busJob?.isCancelled == true) startBusJob()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        busJob?.cancel()
        CoilUtils.dispose(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The flag stays true through layouts where nothing changed. A changed layout recomputes
        // it from the new size.
        hasVisibleSize = (!changed && hasVisibleSize) || (width > 0 && height > 0)

        if (!loadAttempted) {
            Timber.Forest.d("no attempt made to load image yet")
            loadImage()
        } else if (changed
            && (width > loadedWidth || height > loadedHeight) // Changed bigger?
            && ((abs(width - loadedWidth) > 40) || (abs(height - loadedHeight) > 40)) // More than just a minor change?
        ) {
            // For example, if the image was loaded at 300x200 and the view grows to 350x200, it is
            // wider by 50 > 40, so it reloads. Growing to 330x200 is skipped.
            loadAttempted = false
            Timber.Forest.d("Layout changed, force load image")
            loadImage()
        } else {
            Timber.Forest.d("minor Layout change detected, load image skipped")
        }

        // width and height are set before onLayout runs, so loading before super.onLayout already
        // sees the new size.
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Only a failed load is retried on becoming visible.
        if (visibility == View.VISIBLE && loadFailed) {
            loadAttempted = false
            loadImage()
        }
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        // Any explicit description, even null or blank, clears descriptionEmpty.
        descriptionEmpty = false
        super.setContentDescription(contentDescription)
    }

    fun setRemoteSrc(uri: URI?) {
        // A null URI is ignored and keeps the current image, unlike setImageRemoteUri(String?),
        // which clears the URI.
        uri?.let { setImageRemoteUri(it) }
    }
}
