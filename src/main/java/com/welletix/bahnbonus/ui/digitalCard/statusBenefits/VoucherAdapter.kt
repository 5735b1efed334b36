/*
 * Shows one VoucherFragment per voucher in a ViewPager2, handing each fragment the benefit id,
 * voucher id and card number as arguments. Item ids come from voucher id hash codes, so fragments
 * can be matched to vouchers after setVouchers replaces the list.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherDataObject

class VoucherAdapter(
    fm: FragmentManager,
    lco: LifecycleOwner,
    private val statusBenefitId: String,
    private val digitalCardNumber: String
): FragmentStateAdapter(fm, lco.lifecycle) {

    /**
     * Stays empty until setVouchers is called, so the pager shows no pages at first.
     */
    private var vouchers = emptyList<VoucherDataObject>()

    override fun getItemCount() = vouchers.size

    override fun createFragment(position: Int) = VoucherFragment().also {
        it.arguments = bundleOf(
            "statusBenefitId" to statusBenefitId,
            "voucherId" to vouchers[position].id,
            "digitalCardNumber" to digitalCardNumber
        )
    }

    override fun getItemId(position: Int) = vouchers[position].id.hashCode().toLong()

    /**
     * Must use the same hash formula as getItemId, or fragments for vouchers still in the list
     * would be dropped.
     */
    override fun containsItem(itemId: Long) = vouchers.any { it.id.hashCode().toLong() == itemId }

    fun setVouchers(value: List<VoucherDataObject>) {
        vouchers = value
        notifyDataSetChanged()
    }

    companion object

}
