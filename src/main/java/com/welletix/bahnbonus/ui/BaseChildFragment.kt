package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base class of fragments shown inside a container of another fragment's layout.
 *
 * @param B The [ViewBinding] type of the layout xml to inflate
 */
abstract class BaseChildFragment<B : ViewBinding> : Fragment() {

    protected lateinit var viewBinding: B

    /**
     * The inheriting class is responsible for creating the correct view binding
     *
     * @param inflater The raw inflater
     * @param group    The parent view
     * @return The layout specific ViewBinding
     */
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
