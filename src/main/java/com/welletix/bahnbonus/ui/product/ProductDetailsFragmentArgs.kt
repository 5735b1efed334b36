/*
 * Carries the two navigation arguments of the product details screen and converts them to and from
 * a Bundle under the keys "productId" and "productCategoryTitle". Equality, hashing and the text
 * form all use both fields. fromBundle needs productId to be present and non-null, but accepts a
 * missing category title as null.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle

import androidx.navigation.NavArgs

class ProductDetailsFragmentArgs(
  val productId: String,
  val productCategoryTitle: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productId", this.productId)
    // A null title is still written, so the key is present in the result with a null value.
    result.putString("productCategoryTitle", this.productCategoryTitle)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductDetailsFragmentArgs) return false
    if (productId != other.productId) return false
    if (productCategoryTitle != other.productCategoryTitle) return false
    return true
  }

  override fun hashCode(): Int {
    var result = productId.hashCode()
    // A null title adds 0, so for title null the hash is 31 * productId.hashCode().
    result = 31 * result + (productCategoryTitle?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ProductDetailsFragmentArgs(" +
        "productId=" + productId +
        ", productCategoryTitle=" + productCategoryTitle +
        ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductDetailsFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = ProductDetailsFragmentArgs::class.java.classLoader
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        // A key that is present but holds null is rejected the same way as a missing key.
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __productCategoryTitle : String?
      if (bundle.containsKey("productCategoryTitle")) {
        __productCategoryTitle = bundle.getString("productCategoryTitle")
      } else {
        // A missing title and a stored null title both give null.
        __productCategoryTitle = null
      }
      return ProductDetailsFragmentArgs(__productId, __productCategoryTitle)
    }
  }
}
