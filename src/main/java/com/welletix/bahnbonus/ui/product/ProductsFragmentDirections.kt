/*
 * Builds the navigation directions used to leave the products screen. The companion factory wraps
 * a category id and title in a private data class whose action id is the resource R.id.g4 and
 * whose arguments Bundle carries both strings under fixed keys. The details direction class keeps
 * its fields and action id private.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

/**
 * The private constructor leaves the companion factory as the only public entry point.
 */
class ProductsFragmentDirections private constructor() {
  private data class OpenProductFilter(
    private val productCategoryId: String,
    private val productCategoryTitle: String
  ) : NavDirections {
    override val actionId: Int = R.id.g4

    /**
     * Builds a new Bundle on every read, so callers never share one instance.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productCategoryId", this.productCategoryId)
        result.putString("productCategoryTitle", this.productCategoryTitle)
        return result
      }
  }

  private class ActionProductsToProductDetailsFragment : NavDirections {
    /**
     * Reading arguments, equals, hashCode or toString before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productId: String

    private var productCategoryTitle: String? = null

    /**
     * Starts at 0, and only this class can change it.
     */
    override var actionId: Int = 0
      private set

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productId", this.productId)
        result.putString("productCategoryTitle", this.productCategoryTitle)
        return result
      }

    // Equality and hash only consider the arguments, not the action id.
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ActionProductsToProductDetailsFragment) {
        return false
      }
      if (productId != other.productId) {
        return false
      }
      if (productCategoryTitle != other.productCategoryTitle) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // Combines both fields with multiplier 31, and a null title adds 0.
      val result = productId.hashCode() * 31
      return result + (productCategoryTitle?.hashCode() ?: 0)
    }

    override fun toString(): String =
      "ActionProductsToProductDetailsFragment(productId=" + productId +
        ", productCategoryTitle=" + productCategoryTitle + ")"
  }

  companion object {
    /**
     * Callers only see NavDirections, and the data class makes two directions equal when both
     * strings match.
     */
    public fun actionOpenProductFilter(productCategoryId: String, productCategoryTitle: String):
        NavDirections = OpenProductFilter(productCategoryId, productCategoryTitle)
  }
}
