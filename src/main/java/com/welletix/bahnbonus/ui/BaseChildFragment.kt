package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base class of fragments shown inside another fragment's view.
 *
 * @param B The [ViewBinding] type of the layout xml to inflate
 */
abstract class BaseChildFragment<B : ViewBinding> : Fragment() {

    protected lateinit var viewBinding: B

    protected abstract fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): B

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }
}
