package com.welletix.bahnbonus.ui

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welletix.bahnbonus.R

/**
 * Base class to implement recyclerviews with multiple view types at ease
 *
 * @param T The full data element provided through the dataset
 * @param E The view holder type
 */
abstract class BaseRecyclerViewAdapter<T, E : BaseRecyclerViewAdapter.BaseViewHolder> : RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder>, HolderClickedListener {

    /**
     * Both constructors call setupComponents, which assigns this list. It holds content items and,
     * during loading, progressFakeElement at the end.
     */
    private lateinit var dataList: MutableList<Any>

    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var itemClickedListener: OnItemClickedListener<T>? = null

    /**
     * The current scroll diff values
     */
    private var lastVisibleItem = 0
    /**
     * Refreshed only on downward scrolls, and only when both a load-more listener and a layout
     * manager exist.
     */
    private var totalItemCount = 0

    /**
     * Whether a reload was fired and is in progress
     */
    private var loading = false

    private var handler: Handler? = null
    /**
     * Stays null with the no-argument constructor, and then load-more never fires.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The fake element used to show the progressSpinner
     */
    private val progressFakeElement: Any = object : Any() {}

    protected constructor() {
        setupComponents()
    }

    protected constructor(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
        setupComponents()
    }

    /**
     * Returns the actual item as data list
     *
     * @return The "full" items feeded through by the holder
     */
    val items: List<Any>
        get() {
            // Returns the backing list itself. setDataList replaces that list, so a reference held
            // from an earlier call goes stale.
            return dataList
        }

    /**
     * Returns the layout id depending on the view type
     *
     * ViewType => Layout id
     *
     * @param viewType The actual viewType
     * @return The layout id
     */
    @LayoutRes
    protected abstract fun getLayoutId(viewType: Int): Int

    /**
     * Returns the single data item for a given position
     *
     * @param position The position
     * @return The actual data
     */
    @Suppress("UNCHECKED_CAST")
    fun getItem(position: Int) : T = dataList[position] as T

    /**
     * Returns the view type for the item at the given position. It is expected, that there will be a
     * different layout type for each given view type!
     *
     * @param position The position
     * @return The view type
     */
    @IdRes
    protected abstract fun getContentViewType(position: Int): Int

    /**
     * Implement to return the correct viewHolder depending on the viewType
     *
     * @param view     The valid itemView layout
     * @param viewType The viewType
     * @return The correct viewHolder
     */
    protected abstract fun createViewHolder(view: View?, viewType: Int): BaseViewHolder

    /**
     * Implement to bind the viewHolder with the correct data
     *
     * @param holder   The ViewHolder instance
     * @param position The position of the item in the data set
     */
    protected abstract fun bindItemViewHolder(holder: BaseViewHolder?, position: Int)

    override fun onClicked(index: Int) {
        // The loading row's holder never gets a click listener, so its index never arrives here.
        itemClickedListener?.onItemClicked(getItem(index), index)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // -1 marks the progress row or a position past the end. Such rows are never passed to
        // bindItemViewHolder.
        if (getItemViewType(position) != -1) {
            bindItemViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // -1 is reserved for the progress row, so getContentViewType must never return it.
        if (viewType == -1) {
            val v = inflater.inflate(R.layout.j, parent, false)
            viewHolder = LoadingViewHolder(v)
        } else {
            val v = inflater.inflate(getLayoutId(viewType), parent, false)
            viewHolder = createViewHolder(v, viewType)
            viewHolder.setClickListener(this)
        }
        return viewHolder
    }

    /**
     * Sets the data set.
     *
     * @param dataList Data set
     */
    fun setDataList(dataList: List<Any>) {
        // The old size is read before the list is replaced, because z takes the old range and y
        // the new one. With 5 old and 3 new items, the calls are z(0, 5) and y(0, 3).
        val dataListSize = this.dataList.size
        // A copy is stored, so later changes to the caller's list do not reach the adapter.
        this.dataList = dataList.toMutableList()
        loading = false
        // An empty old list skips z.
        if (dataListSize > 0) {
            notifyItemRangeRemoved(0, dataListSize)
        }
        notifyItemRangeInserted(0, this.dataList.size)
    }

    fun setOnItemClickedListener(listener: OnItemClickedListener<T>?) {
        itemClickedListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.addOnScrollListener(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Get the correct viewType for the ViewHolder at the given position
     *
     * @param position The position
     * @return The viewType
     */
    override fun getItemViewType(position: Int): Int {
        // Positions past the end yield -1 instead of throwing.
        if (dataList.size > position) {
            return if (dataList[position] != progressFakeElement) {
                getContentViewType(position)
            } else {
                -1
            }
        }
        return -1
    }

    /**
     * Setup the scroll listener and handler to fire the load more events
     */
    private fun setupComponents() {
        // Handler() binds to the calling thread's Looper, so the adapter must be constructed on a
        // thread that has one.
        handler = Handler()
        dataList = ArrayList()
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (loadMoreListener != null && layoutManager != null) {
                    // Only downward scrolls, where dy > 0, can trigger a load.
                    if (dy > 0) {
                        totalItemCount = dataList.size
                        lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                        // The load fires once the last visible position reaches the final item.
                        // With 20 items, lastVisibleItem 19 gives 20 <= 20. While loading is true,
                        // no further load fires.
                        if (!loading && totalItemCount <= lastVisibleItem + 1) {
                            loading = true
                            // The change is posted instead of run inline, because RecyclerView
                            // rejects adapter changes made inside a scroll callback.
                            handler!!.post {
                                // The placeholder is appended before onLoadMore runs, so the
                                // progress row is already in the list when loading starts.
                                dataList.add(progressFakeElement)
                                notifyItemInserted(dataList.size - 1)
                                recyclerView.scrollToPosition(dataList.size - 1)
                                loadMoreListener!!.onLoadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Base constructor, needs to be implemented by all inheriting ViewHolders
     *
     * @param itemView the ViewHolders View
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var clickListener: HolderClickedListener? = null

        init {
            // Every holder listens for clicks, but only holders given a listener through
            // setClickListener forward them.
            itemView.setOnClickListener(this)
        }

        fun setClickListener(clickListener: HolderClickedListener) {
            this.clickListener = clickListener
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener!!.onClicked(position)
            }
        }
    }

    /**
     * This holder gets no click listener, so taps on the progress row are ignored.
     */
    private inner class LoadingViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * Implement this to fetch the next data entries.
     *
     * @see .setDataList
     */
    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun interface OnItemClickedListener<T> {
        fun onItemClicked(item: T, position: Int)
    }
}
