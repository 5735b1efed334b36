package com.welletix.bahnbonus.ui.libraryinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.AdapterLibraryInfoBinding
import com.welletix.bahnbonus.databinding.FragmentLibrariesBinding
import com.welletix.bahnbonus.repos.local.LibraryInfoRepository
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.ui.header.HeaderViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LibrariesFragment :
    BaseFragment<FragmentLibrariesBinding>() {

    /**
     * Scoped to the host activity, so the same HeaderViewModel instance is shared with anything
     * else in that activity that requests it.
     */
    private val headerViewModel by activityViewModel<HeaderViewModel>()
    private val libraryInfoRepository by inject<LibraryInfoRepository>()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLibrariesBinding {
        return FragmentLibrariesBinding.inflate(inflater, container, false)
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.v4))
    }

    override fun getTrackingStateName(): String? {
        return getString(R.string.e5)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val licensesViewGroup = viewBinding.libraryList
        licensesViewGroup.setLayoutManager(
            LinearLayoutManager(
                licensesViewGroup.getContext(),
                RecyclerView.VERTICAL,
                false
            )
        )
        val adapter = LibraryInfoAdapter()
        // The data list is read with a direct call and set once, before the adapter is attached to
        // the RecyclerView.
        adapter.setDataList(libraryInfoRepository.getLibraries())
        licensesViewGroup.setAdapter(adapter)
        licensesViewGroup.addItemDecoration(
            DividerItemDecoration(
                licensesViewGroup.getContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Header setup runs after the list is built, and the header identifies this page by the
        // class's simple name.
        headerViewModel.postPageConfig(LibrariesFragment::class.simpleName, false)
        headerViewModel.setHeaderText(getString(R.string.E2))
    }

    class LibraryInfoAdapter :
        BaseRecyclerViewAdapter<LibraryInfo, LibraryInfoAdapter.LibraryInfoViewHolder>() {

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.p
        }

        /**
         * Every position reports the same view type, so all rows share one layout and one holder
         * kind.
         */
        override fun getContentViewType(position: Int): Int {
            return 1
        }

        override fun createViewHolder(
            contentView: View?,
            viewType: Int
        ): LibraryInfoViewHolder {
            // contentView is nullable in the base signature but is asserted non-null here, so a
            // null view would throw.
            val binding = AdapterLibraryInfoBinding.bind(contentView!!)
            return LibraryInfoViewHolder(contentView, binding)
        }

        override fun bindItemViewHolder(holder: BaseViewHolder?, position: Int) {
            // The cast holds because createViewHolder only ever returns LibraryInfoViewHolder.
            holder as LibraryInfoViewHolder
            with(holder.binding) {
                val libraryInfo = getItem(position)
                title.setText(libraryInfo.title)
                subtitle.setText(libraryInfo.copyright)

                // licenceSnippet is a string resource id, so it is resolved through the row's
                // context before being passed to the web view's setContent.
                detailsWebView.setContent(holder.itemView.context.getString(libraryInfo.licenceType.licenceSnippet))
            }
        }

        class LibraryInfoViewHolder(
            itemView: View,
            val binding: AdapterLibraryInfoBinding
        ) : BaseRecyclerViewAdapter.BaseViewHolder(itemView) {
            init {
                // Rows are made non-clickable as soon as each holder is created.
                itemView.setClickable(false)
            }
        }
    }
}
