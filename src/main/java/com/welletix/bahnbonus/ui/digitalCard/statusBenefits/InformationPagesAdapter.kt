/*
 * Lists a status benefit's information pages as tappable rows and turns a tap into navigation to
 * that page's screen. Callers set query and pages, and each row shows only its page's title. A tap
 * sends the row's position and the query to the navigation action. The row order must therefore
 * match the page order that the next screen indexes into.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.InformationPageDataObject
import com.welletix.bahnbonus.databinding.AdapterAccountOptionBinding

class InformationPagesAdapter(
    val navController: NavController
) : RecyclerView.Adapter<InformationPagesAdapter.InformationPageListItemViewHolder>() {

    /**
     * Sent as the statusBenefitId argument when a row is tapped. If it is still null, an empty
     * string is sent.
     */
    var query: String? = null

    var pages: List<InformationPageDataObject> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws the whole list with no per-item diff, even when the same
            // list is set again.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: InformationPageListItemViewHolder, position: Int) {
        holder.titleView.text = pages[position].title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InformationPageListItemViewHolder {
        val binding = AdapterAccountOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Sets the row background to transparent, so the screen behind it shows through.
        binding.root.setBackgroundColor(
            binding.root.context.resources.getColor(
                android.R.color.transparent,
                binding.root.context.theme
            )
        )
        return InformationPageListItemViewHolder(binding)
    }

    override fun getItemCount(): Int = pages.size

    inner class InformationPageListItemViewHolder(private val binding: AdapterAccountOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val titleView: TextView
            get() = binding.title

        init {
            // Hides the row layout's leading icon, so each row shows only its title.
            binding.firstIcon.visibility = View.GONE
            binding.root.setOnClickListener { onItemClick(this@InformationPagesAdapter, this@InformationPageListItemViewHolder, it) }
        }

        private fun onItemClick(adapter: InformationPagesAdapter, holder: InformationPageListItemViewHolder, it: View) {
            // The clicked row position becomes informationPageId, the index into the page list the
            // next screen reads. A row that is no longer in the list has none.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.navController.navigate(
                StatusBenefitDetailsFragmentDirections
                    .openStatusBenefitInformation(adapter.query ?: "", holder.adapterPosition)
            )
        }
    }
}
