/*
 * Holds the two required string navigation arguments of the product filter dialog and rebuilds
 * them from a Bundle. fromBundle checks productCategoryId and then productCategoryTitle, throwing
 * IllegalArgumentException as soon as one key is absent or maps to null, so the constructor only
 * ever receives non-null values.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductFilterFragmentArgs(
  val productCategoryId: String,
  val productCategoryTitle: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductFilterFragmentArgs {
      // The loader is set before any read so the bundle's contents load with this class's class
      // loader.
      bundle.classLoader = ProductFilterFragmentArgs::class.java.classLoader
      val __productCategoryId : String?
      if (bundle.containsKey("productCategoryId")) {
        __productCategoryId = bundle.getString("productCategoryId")
        if (__productCategoryId == null) {
          // A key that is present but holds null is rejected just like a missing key.
          throw IllegalArgumentException("Argument \"productCategoryId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productCategoryId\" is missing and does not have an android:defaultValue")
      }
      val __productCategoryTitle : String?
      if (bundle.containsKey("productCategoryTitle")) {
        __productCategoryTitle = bundle.getString("productCategoryTitle")
        if (__productCategoryTitle == null) {
          throw IllegalArgumentException("Argument \"productCategoryTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productCategoryTitle\" is missing and does not have an android:defaultValue")
      }
      // Both values are known to be non-null here, so they fit the non-null constructor
      // parameters.
      return ProductFilterFragmentArgs(__productCategoryId, __productCategoryTitle)
    }
  }
}
