/*
 * Pairs a RecyclerAdapter with the list of RecyclerDataItem it shows and updates that list by
 * diffing. The adapter is built during construction from a ViewHolderFactory, given either as an
 * argument or by overriding onCreateViewHolderFactory. It shares this class's items list and
 * reports each item's viewType as its view type. updateItems computes a DiffUtil result against
 * the current list before replacing its contents, then dispatches only the resulting changes to
 * the adapter. The companion helpers wrap plain data in RecyclerDataItem with a view type, 0 by
 * default.
 */
package tv.vallerio.sdk.ui.widget.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import tv.vallerio.sdk.util.Objects

/**
 * @property items : RecyclerView 가 그리는 리스트
 * @property adapter : RecyclerView 의 adapter
 * @property recyclerView : RecyclerFactory 를 사용하는 RecyclerView
 */
open class RecyclerFactory<T : RecyclerDataItem<*>> {
    // ============================================================================================================
    // static
    // ============================================================================================================
    companion object {
        fun <T> convertItem(data: T, viewType: Int): RecyclerDataItem<*> {
            return RecyclerDataItem(data, viewType)
        }
        fun <T> convertItems(items: List<T>?) : List<RecyclerDataItem<*>> {
            return convertItems(items, 0)
        }
        fun <T> convertItems(items: List<T>?, viewType: Int) : List<RecyclerDataItem<*>> {
            // A null or empty input gives an empty list. Otherwise each element is wrapped with
            // the same viewType, so [a, b] with viewType 2 becomes two items both typed 2.
            return if (Objects.isEmpty(items)) {
                emptyList<RecyclerDataItem<T>>()
            } else {
                items!!.map {
                    RecyclerDataItem(it, viewType)
                }.toList()
            }
        }
    }



    // ============================================================================================================
    // fields
    // ============================================================================================================
    private val items: MutableList<T>
    /**
     * Null when the no-argument constructors are used and onCreateViewHolderFactory is not
     * overridden; onCreateAdapter then throws.
     */
    private val viewHolderFactory: ViewHolderFactory<T>?
    val adapter: RecyclerAdapter<T>
    /**
     * Set only by the constructors that take a RecyclerView.
     */
    var recyclerView: RecyclerView? = null
        private set

    // ============================================================================================================
    // getters
    // ============================================================================================================
    fun getItems(): List<T> = items

    fun getListSize(): Int = items.size

    /**
     * With the default onCreateAdapter the adapter reads the same list, so this equals
     * getListSize().
     */
    fun getAdapterItemCount(): Int = adapter.itemCount

    //=============================================================================================================
    // create override methods
    //=============================================================================================================

    protected open fun onCreateViewHolderFactory(): ViewHolderFactory<T>? = null

    protected open fun onCreateAdapter(): RecyclerAdapter<T>
        = viewHolderFactory?.let {
            // The adapter receives the items list itself, not a copy, so updates to items are what
            // the adapter displays.
            object : RecyclerAdapter<T>(items, it) {
                override fun getItemViewType(position: Int): Int {
                    // View types come from each item's own viewType, which the factory's
                    // create(viewType) then receives.
                    return this@RecyclerFactory.items[position].viewType
                }
            }
        } ?: throw RuntimeException("To create an adapter, need ViewHolderFactory. Must implement of onCreateViewHolderFactory in RecyclerFactory or must pass in constructor as parameter.")

    /**
     * 리스트 DiffUtil.Callback 생성
     */
    protected open fun getDiffUtilCallback(oldItems: List<T>, newItems: List<T>): DiffUtil.Callback
            = object : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two items count as the same whenever their view types match. So old [A type 0] and
            // new [B type 0] with different contents produce one change, not a removal plus an
            // insertion.
            return oldItems[oldItemPosition].viewType == newItems[newItemPosition].viewType
        }
        override fun getOldListSize(): Int {
            return oldItems.size
        }
        override fun getNewListSize(): Int {
            return newItems.size
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses equals of the item, which decides whether a matched row is redrawn.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    //=============================================================================================================
    // constructors
    //=============================================================================================================

    constructor() {
        this.items = ArrayList()
        // This open hook runs inside the base constructor, so an override must not depend on
        // fields of the subclass, which are not yet initialised.
        this.viewHolderFactory = onCreateViewHolderFactory()
        this.adapter = onCreateAdapter()
    }

    /**
     * Only records the view; this constructor does not set the adapter on it.
     */
    constructor(recyclerView: RecyclerView) : this() {
        this.recyclerView = recyclerView
    }

    constructor(viewHolderFactory: ViewHolderFactory<T>) {
        this.items = ArrayList()
        this.viewHolderFactory = viewHolderFactory
        this.adapter = onCreateAdapter()
    }

    constructor(recyclerView: RecyclerView, viewHolderFactory: ViewHolderFactory<T>) : this(viewHolderFactory) {
        this.recyclerView = recyclerView
        // Attaches the adapter built by the delegated constructor.
        this.recyclerView!!.setAdapter(adapter)
    }

    // ============================================================================================================
    // 설명 : new 리스트로 업데이트 하는 기능
    // ============================================================================================================
    fun updateItems(newItems: List<T>) {
        // 최신 목록과 DiffUtil.Callback을 비교하고 DiffUtil.DiffResult를 산출하기
        val oldItems = items
        // The diff must be computed before the clear below, since oldItems is the same list object
        // as items and the adapter.
        val diffResult = DiffUtil.calculateDiff(getDiffUtilCallback(oldItems, newItems))

        // 업데이트 list 설정
        oldItems.clear()
        // Refilling the same list keeps the adapter's shared reference pointing at the new
        // contents.
        oldItems.addAll(newItems)

        // diffResult.dispatchUpdatesTo(adapter) 업데이트는 변경된 항목만 업데이트하는 데 사용됩니다.
        val currentAdapter = adapter
        // Sends only the inserts, removals, moves and changes found by the diff, so unchanged rows
        // are not rebound.
        diffResult.dispatchUpdatesTo(currentAdapter)
    }


}
