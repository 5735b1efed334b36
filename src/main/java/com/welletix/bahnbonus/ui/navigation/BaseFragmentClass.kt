/*
 * Wraps the KClass of a BaseFragment subtype; the wrapper exposes no members.
 */
package com.welletix.bahnbonus.ui.navigation

import com.welletix.bahnbonus.ui.BaseFragment
import kotlin.reflect.KClass

class BaseFragmentClass<F : BaseFragment<*>>(private val baseFragmentClass: KClass<F>) {}
