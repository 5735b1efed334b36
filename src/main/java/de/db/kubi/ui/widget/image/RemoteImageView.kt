/*
 * Image view that loads a remote image with Picasso only after it has been laid out with a
 * non-zero size. Setting a uri or a changed layout clears loaded and calls loadImage. loadImage
 * skips when the image is already loaded or the size is unknown. For web uris it adds the view's
 * pixel width and height as query params, then applies the placeholder and the optional
 * transformation. loaded marks a started request and is cleared again if Picasso throws.
 */
package de.db.kubi.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import de.db.kubi.R
import de.db.kubi.util.UriScheme
import de.db.kubi.util.UrlBuilderFactory
import timber.log.Timber
import java.net.URI
import java.util.Locale

open class RemoteImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {
    /**
     * Keeps its previous value when a string fails to parse.
     */
    private var imageUri: URI? = null

    var transformation: Transformation? = null

    /**
     * Set only in onLayout and read by loadImage to avoid requesting images before the view has
     * real dimensions.
     */
    private var sizeKnown = false
    private var loaded = false

    init {
        initAttr(attrs)
    }

    private fun initAttr(attrs: AttributeSet?, defStyle: Int = 0) {
        val context = context
        val theme = context.theme
        val attributes = theme!!.obtainStyledAttributes(
            attrs,
            R.styleable.RemoteImageView,
            defStyle, 0
        )
        try {
            // The drawable at index 0 is shown at once. Because drawable is then non-null,
            // loadImage also passes it to the request builder.
            val placeholder = attributes.getDrawable(0)
            if (placeholder != null) {
                setImageDrawable(placeholder)
            }
        } finally {
            attributes.recycle()
        }
    }

    private fun loadImage() {
        var image: RequestCreator

        if (loaded) {
            Timber.g("`%d` is already loaded", this.id)
            return
        }
        if (!sizeKnown) {
            Timber.j(
                "`%d` has no visible size (%dx%d). skip loading `%s`",
                id, width, height, imageUri?.toString()
            )
            return
        }
        // cancel the pending request of this view
        Picasso.get().cancelRequest(this)
        // fallback request, used when no uri is set
        image = Picasso.get().load("unknown:///")

        var photoUri = imageUri
        // check if we have an uri
        if (photoUri == null) {
            Timber.j("imageUri is not set for `%d`", id)
            if (drawable == null) {
                Timber.j("neither imageUri nor placeholder is set for `%d`", id)
                return
            }
        } else {
            // The scheme is lowercased and checked for "http" as a substring, so both http and
            // https get sizing params. A null scheme, as in a relative uri, skips them.
            if (photoUri.scheme?.lowercase(Locale.ROOT)
                    ?.contains(UriScheme.Scheme.HTTP.name.lowercase(Locale.ROOT)) == true
            ) {
                // Each param goes through a fresh builder on the current uri. For example, a
                // 300x200 view gets w=300 added, then h=200 on top of that result.
                if (width != 0) {
                    val widthBuilder = UrlBuilderFactory.create(
                        photoUri
                    )
                    widthBuilder.setParam("w", width.toString())
                    photoUri = widthBuilder.build()
                }
                if (height != 0) {
                    val heightBuilder = UrlBuilderFactory.create(
                        photoUri
                    )
                    heightBuilder.setParam("h", height.toString())
                    photoUri = heightBuilder.build()
                }
            }
            // update local image request
            image = Picasso.get().load(photoUri.toString())
            // Set before into runs, and cleared in the catch below if into throws.
            loaded = true
        }

        if (drawable != null) {
            Timber.j("placeholder will be rendered for `%d`", id)
            drawable?.let {
                image.k(it)
                image.d(it)
            }
        } else {
            image.i()
        }
        // apply the optional transformation
        transformation?.let { image.transform(it) }
        // When into throws, loaded is cleared so the next changed layout or uri setter tries
        // again.
        try {
            image.into(this)
        } catch (e: Exception) {
            Timber.c(e, "RemoteCall:skipped: `%s` see Picasso logs for details", photoUri?.toASCIIString())
            loaded = false
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // the size is known once the view was laid out with a non-zero size
        sizeKnown = sizeKnown and !changed || width > 0 && height > 0
        // Only a changed layout reloads, and it clears loaded first so the new dimensions produce
        // a freshly sized request. This happens before super.onLayout.
        if (changed) {
            loaded = false
            loadImage()
        }

        super.onLayout(changed, l, t, r, b)
    }

    open fun setImageRemoteUri(uri: String?) {
        try {
            // URI.create throws on a null or malformed string. The finally block then still clears
            // loaded and reloads, using whatever uri was set before.
            imageUri = URI.create(uri)
        } catch (e: Exception) {
            Timber.f(e, "unparsable `%s` value for imageUri", uri)
        } finally {
            loaded = false
            loadImage()
        }
    }

    /**
     * Clears loaded before storing the uri, so loadImage does not skip the new address.
     */
    open fun setImageRemoteUri(uri: URI) {
        loaded = false
        imageUri = uri
        loadImage()
    }
}
