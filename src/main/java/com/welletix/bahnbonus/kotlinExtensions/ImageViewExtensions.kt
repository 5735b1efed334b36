/*
 * Empty class carrying a data-binding BindingMethods annotation with no entries.
 */
package com.welletix.bahnbonus.kotlinExtensions

import androidx.databinding.BindingMethods

@BindingMethods
class ImageViewExtensions
