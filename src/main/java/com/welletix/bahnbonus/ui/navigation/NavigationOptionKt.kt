/*
 * Adds an extension that wraps a BaseFragment subtype's KClass in a BaseFragmentClass through a
 * private factory.
 */
@file:JvmName("NavigationOptionKt")

package com.welletix.bahnbonus.ui.navigation

import com.welletix.bahnbonus.ui.BaseFragment
import kotlin.reflect.KClass

fun <F : BaseFragment<*>> KClass<F>.toBaseFragmentClass() = createBaseFragmentClass(this)

private fun <T : BaseFragment<*>> createBaseFragmentClass(baseFragmentClass: KClass<T>) =
    BaseFragmentClass(baseFragmentClass)
