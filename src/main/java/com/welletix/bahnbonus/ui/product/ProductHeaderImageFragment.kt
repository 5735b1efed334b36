/*
 * Loads one product image into a child fragment. onViewCreated reads a URL string from the
 * arguments, turns it into a Uri and hands it to secondImage. Tracking is switched off through
 * ExcludeTrackedView delegation.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welletix.bahnbonus.controller.tracking.ExcludeTrackedView
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.databinding.AdapterProductImagesBinding
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.ui.BaseChildFragment

class ProductHeaderImageFragment : BaseChildFragment<AdapterProductImagesBinding>(),
    TrackedView by ExcludeTrackedView() {

    companion object {}

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): AdapterProductImagesBinding =
        AdapterProductImagesBinding.inflate(inflater, group, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are absent, the key is missing or the string yields no Uri, nothing is
        // loaded and the image keeps its layout default.
        arguments?.getString("ProductDetailImageUrl")?.toUriOrNull()?.let {
            viewBinding.secondImage.setImageRemoteUri(it)
        }
    }

}
