/*
 * Shows partner benefits in a RecyclerView. setPartnerBenefits stores the list and refreshes every
 * row. onCreateViewHolder inflates a row binding. onBindViewHolder fills in the title, ribbon
 * colour and ribbon text, and reports taps to the supplied listener by benefit id.
 */
package com.welletix.bahnbonus.ui.benefits

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.databinding.ViewBenefitPartnerItemBinding
import com.welletix.bahnbonus.utils.HtmlHelper

/**
 * Adapter for available partner benefits
 */
class BenefitPartnerAdapter(private val clickListener: OnBenefitItemClickListener) :
    RecyclerView.Adapter<BenefitPartnerAdapter.BenefitPartnerViewHolder>() {

    /**
     * Null until setPartnerBenefits is first called; in that state getItemCount reports zero rows,
     * so no bind happens.
     */
    private var benefits: List<BenefitDataObject>? = null

    override fun onBindViewHolder(holder: BenefitPartnerViewHolder, position: Int) {
        benefits?.get(position)?.let { benefit ->
            holder.viewBinding.titleText.text = HtmlHelper.toSpanned(benefit.title)
            holder.viewBinding.ribbon.setRibbonColor(benefit.type.color)
            holder.viewBinding.ribbon.setRibbonText(benefit.ribbonText)
            // The click listener is set again on every bind, so a recycled row reports the id of
            // the benefit it currently shows, not the one it showed before.
            holder.viewBinding.root.setOnClickListener {
                clickListener.onBenefitItemClicked(benefit.id)
            }
        }
    }

    /**
     * Item holder implementation for the adapter
     */
    inner class BenefitPartnerViewHolder(val viewBinding: ViewBenefitPartnerItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitPartnerViewHolder {
        val binding = ViewBenefitPartnerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BenefitPartnerViewHolder(binding)
    }

    fun setPartnerBenefits(partnerBenefits: List<BenefitDataObject>) {
        // The list is kept as given, not copied.
        benefits = partnerBenefits
        // Tells the RecyclerView that the whole list changed, so every visible row is rebound
        // without per-item change information.
        notifyDataSetChanged()
    }

    override fun getItemCount() = benefits?.size ?: 0
}
