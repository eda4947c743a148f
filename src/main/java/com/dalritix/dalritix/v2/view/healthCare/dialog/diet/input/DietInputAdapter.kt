/*
 * Shows and edits a list of food rows for one diet entry, where each row is either a free-text
 * field or a card for a food picked from search. The adapter owns two lists. `items` is handed to
 * every holder, and the holders edit it in place as the user types. `origin` is a copied snapshot
 * taken on `updateItems`, so `isChanged` can compare against it. One `AutoCompleteSpinner` is
 * created lazily and shared by all rows; whichever row gains focus re-anchors it and rebinds its
 * listeners. Holders ask for a row refresh through a callback that reaches
 * `notifyItemChangedSafely`, and they report typing, selection, removal and new-row requests to
 * `OnInputUpdateListener`.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemHealthCareDietInputBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.healthCare.component.AutoCompleteSpinner
import com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem
import kotlinx.coroutines.flow.StateFlow

@SuppressLint("NotifyDataSetChanged")
class DietInputAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val defaultHints: Array<String>,
    private val defaultInputHint: String,
    private val inputUpdateListener: OnInputUpdateListener? = null
) : RecyclerView.Adapter<DietInputAdapter.InputHolder>() {
    /**
     * The working list that holders receive and edit directly. `addItems` replaces it with a new
     * list, so holders keep the old instance until `notifyDataSetChanged` rebinds them.
     */
    var items = mutableListOf<DailyFoodDetail.Info>()
    /**
     * Holds copies of the prepared rows from the last `updateItems`, so in-place edits to `items`
     * do not reach it. Only `isChanged` reads it.
     */
    private val origin = mutableListOf<DailyFoodDetail.Info>()
    /**
     * Created on the first `onCreateViewHolder` and then passed to every holder, so all rows share
     * one popup.
     */
    private var spinner: AutoCompleteSpinner? = null
    /**
     * Read when a holder is created, so `setItemsFlow` must be called before the first rows are
     * inflated. Holders created earlier keep null.
     */
    private var itemsFlow: StateFlow<List<SpinnerItem>>? = null
    /**
     * Lets notifications check `isComputingLayout`. When this is null, notifications run
     * immediately.
     */
    private var attachedRecyclerView: RecyclerView? = null


    fun setItemsFlow(itemsFlow: StateFlow<List<SpinnerItem>>) {
        this.itemsFlow = itemsFlow
    }

    /**
     * Compares position by position on name and id only; hints, kcal and input state are ignored.
     * Example: origin [A(id 1), blank, blank] against items [A(id 1), "rice"(no id), blank] gives
     * true because the names differ. A size difference, even from added blank rows, gives true.
     */
    fun isChanged() =
        if (origin.size == items.size) {
            origin.zip(items).any { (left, right) ->
                left.name != right.name || left.id != right.id
            }
        } else {
            true
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InputHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (spinner == null) {
            spinner = AutoCompleteSpinner(lifecycleOwner, inflater, AutoCompleteSpinner.SpinnerUserBy.USED_AT_DIALOG)
        }
        val binding =
            ListitemHealthCareDietInputBinding.inflate(
                inflater,
                parent,
                false
            )
        return InputHolder(binding, spinner, itemsFlow, inputUpdateListener)
    }

    override fun onBindViewHolder(holder: InputHolder, position: Int) {
        // Use the holder's current adapter position rather than the position argument.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            // The holder calls this back after it commits typed text or a spinner selection for
            // the row.
            holder.onBind(items, holder.bindingAdapterPosition) { pos ->
                notifyItemChangedSafely(attachedRecyclerView, pos)
            }
        }
    }

    /**
     * Safe method for notifyItemChanged that checks computing layout state
     */
    private fun notifyItemChangedSafely(recyclerView: RecyclerView?, position: Int) {
        // `notifyItemChanged` inside a layout pass makes RecyclerView throw, so the call is posted
        // to run after the pass ends.
        if (recyclerView != null && recyclerView.isComputingLayout) {
            recyclerView.post {
                notifyItemChanged(position)
            }
            return
        }
        notifyItemChanged(position)
    }

    /**
     * Both lists are rebuilt from the same prepared rows, but each gets its own copies so typing
     * never alters `origin`. Example: one server item gets a trailing blank row (2 rows), then is
     * padded to 3.
     */
    fun updateItems(items: List<DailyFoodDetail.Info>) {
        this.origin.clear()
        this.items.clear()
        val prepared = prepareItems(items)
        this.origin.addAll(prepared.map { it.copy() })
        this.items.addAll(prepared.map { it.copy() })
        notifyDataSetChanged()
    }

    /**
     * Blank rows are removed first so new items follow the filled ones, then padding is applied
     * again. Example: [A, blank, blank] plus [B] becomes [A, B], then [A, B, blank]. `origin` is
     * untouched, so `isChanged` reports true afterwards.
     */
    fun addItems(newItems: List<DailyFoodDetail.Info>) {

        // Drop empty rows before appending the new items
        items = items.filter { (it.id != null) || (it.name.isNotEmpty()) }.toMutableList()
        items.addAll(newItems)
        items = prepareItems(items).toMutableList()
        notifyDataSetChanged()
    }

    /**
     * An empty input leaves `lastItem` null, so no trailing row is added and the result is three
     * blank rows. `items.size` grows inside `repeat`, so each padding row gets its own index;
     * `setHints` then reassigns every hint by index anyway.
     */
    private fun prepareItems(serverItems: List<DailyFoodDetail.Info>): MutableList<DailyFoodDetail.Info> {
        val items = serverItems.toMutableList()

        val lastItem = items.lastOrNull()
        // If the last item is filled then add one new item to provide item add space
        if ((lastItem?.name?.isNotEmpty() == true) || (lastItem?.id != null)) {
            items.add(getDefaultInfo(items.size, defaultInputHint))
        }
        // The number of items shown when entering should be a minimum of 3.
        if (items.size < 3) {
            repeat(3 - items.size) {
                items.add(getDefaultInfo(items.size, defaultInputHint))
            }
        }
        setHints(items, defaultInputHint)
        return items
    }


    /**
     * True only when every row has a non-empty name. A row with an id but an empty name counts as
     * unfilled, and an empty list gives true.
     */
    fun canAddDirectInput(): Boolean {
        val filteredSize = items.filter {
            it.name.isNotEmpty()
        }.size
        return items.size == filteredSize
    }

    /**
     * Appends without re-running `setHints` or any size check; the hint comes from
     * `getDefaultInfo` for the new index.
     */
    fun addDirectInput() {
        kotlin.run {
                val position = items.size
                items.add(getDefaultInfo(position, defaultInputHint))
                // The row is announced with the change; only during a layout pass, where the
                // notice would throw, is it posted to run after it.
                if (attachedRecyclerView?.isComputingLayout == true) {
                    Handler(Looper.getMainLooper()).post {
                        notifyItemInserted(position)
                    }
                } else notifyItemInserted(position)
            }
        }

    /**
     * Above three rows, the row is deleted, hints are re-indexed, and every row is rebound so
     * holders pick up their shifted positions. At three or fewer, the row is reset to a blank with
     * its slot's hint, keeping the minimum of 3. Example: removing index 1 of three rows leaves
     * three rows, with row 1 blank.
     */
    fun removeAt(position: Int) {
        if (items.size > 3) {
            items.removeAt(position)
            setHints(items, defaultInputHint)
            notifyItemRemoved(position)
            notifyItemRangeChanged(0, items.size)
        } else {
            items[position] = getDefaultInfo(position, defaultInputHint)
            notifyItemChanged(position)
        }
    }

    /**
     * Rows beyond the end of `defaultHints` fall back to `defaultInputHint`.
     */
    private fun setHints(items: MutableList<DailyFoodDetail.Info>, defaultInputHint: String) {
        items.forEachIndexed { index, item ->
            item.hint = defaultHints.getOrNull(index) ?: defaultInputHint
        }
    }

    /**
     * Unlike `setHints`, this indexes `defaultHints` directly, so it needs at least three entries
     * for positions 0 to 2 or it throws.
     */
    private fun getDefaultInfo(position: Int, defaultInputHint: String): DailyFoodDetail.Info {
        val hint = if (position < 3) defaultHints[position] else defaultInputHint
        return DailyFoodDetail.Info(hint = hint)
    }

    /**
     * Reports at least 3. When `items` is shorter, the extra positions find no data in `onBind`
     * and their holders are left as they were.
     */
    override fun getItemCount() = if (items.size >= 3) items.size else 3

    /**
     * Binds one row in one of two modes, chosen by the row's `isSearchData`. All listeners capture
     * the position and list given at bind time.
     */
    class InputHolder(
        private val binding: ListitemHealthCareDietInputBinding,
        private var spinner: AutoCompleteSpinner?,
        private var itemsFlow: StateFlow<List<SpinnerItem>>?,
        private val inputUpdateListener: OnInputUpdateListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so the next bind can detach it. Without that, a recycled holder would stack
         * watchers that write into rows it no longer shows.
         */
        private var textWatcher: TextWatcher? = null
        fun onBind(
            items: MutableList<DailyFoodDetail.Info>,
            position: Int,
            onItemChanged: (Int) -> Unit,
        ) {
            items.getOrNull(position)?.let { data ->
                if (data.isSearchData) {
                    onBindSearchData(items, position)
                } else {
                    onBindDirectInput(items, position, onItemChanged)
                }
            }
        }

        /**
         * Hides the text field and shows the detail card. The card's delete icon runs the same
         * clearing path as the text field's icon.
         */
        private fun onBindSearchData(items: MutableList<DailyFoodDetail.Info>, position: Int) {
            items.getOrNull(position)?.let { data ->
                CLog.e(
                    "onBindSearchData",
                    "Binding data: ${data.name}, isSearchData: ${data.isSearchData}, description: ${data.getFoodDescription()}"
                )
                binding.etFoodInput.gone()
                binding.ivInputDelete.gone()
                binding.clFoodDetail.root.visible()
                binding.clFoodDetail.tvFoodName.text = data.name
                binding.clFoodDetail.tvFoodDetail.text = data.getFoodDescription()
                binding.clFoodDetail.ivFoodDelete.setOnClickListener {
                    clickClearIcon(binding, position)
                }
            }
        }

        private fun onBindDirectInput(
            items: MutableList<DailyFoodDetail.Info>,
            position: Int,
            onItemChanged: (Int) -> Unit
        ) {
            // All handlers set here capture `data` and `position` from this bind.
            items.getOrNull(position)?.let { data ->
                binding.run {
                    // Old listeners are detached before the focus flags and `setText` change, so
                    // those changes do not trigger handlers from an earlier bind.
                    textWatcher?.let {
                        etFoodInput.removeTextChangedListener(it)
                    }
                    etFoodInput.setOnEditorActionListener(null)
                    etFoodInput.onFocusChangeListener = null
                    setDefaultState(etFoodInput)
                    // `inputState` is set once `setManualInputMode` commits text, so a committed
                    // row shows as disabled on its next bind.
                    etFoodInput.isEnabled = !data.inputState
                    clFoodDetail.root.gone()
                    etFoodInput.visible()
                    etFoodInput.hint = data.hint
                    etFoodInput.setText(data.name)
                    ivInputDelete.updateClearIconVisibility(data.name)

                    textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        // Both callbacks call `changeInput`, so each edit writes the name twice
                        // and `changeInputValue` fires twice.
                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            changeInput(items, position)
                        }

                        override fun afterTextChanged(s: Editable?) {
                            changeInput(items, position)
                        }
                    }

                    textWatcher?.let {
                        etFoodInput.addTextChangedListener(it)
                    }

                    // Commits on Done with non-empty text, or on an Enter key-down even when the
                    // field is empty. With empty text, `setManualInputMode` changes nothing, and
                    // `checkLastInput` still clears focus without offering a row. Returning true
                    // consumes the event.
                    etFoodInput.setOnEditorActionListener { _, actionId, event ->
                        val inputValue = etFoodInput.text.toString()
                        val isDirectInputImeAction = inputValue.isNotEmpty() && actionId == EditorInfo.IME_ACTION_DONE
                        val isDirectInputEnterKey = event != null &&
                            event.keyCode == KeyEvent.KEYCODE_ENTER &&
                            event.action == KeyEvent.ACTION_DOWN

                        if (isDirectInputImeAction || isDirectInputEnterKey) {
                            setManualInputMode(
                                editText = etFoodInput,
                                data = data,
                                position = position,
                                onItemChanged = onItemChanged,
                                inputValue = inputValue
                            )
                            checkLastInput(etFoodInput, items, position)
                            inputUpdateListener?.inputKeyword(etFoodInput.text.toString())
                            spinner?.hidePopupWindow()
                            true
                        } else false
                    }

                    // The spinner is shared, so gaining focus re-points its anchor and listeners
                    // at this row. Losing focus commits the typed text the same way Done does.
                    etFoodInput.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            spinner?.run {
                                setAnchorView(etFoodInput)
                                setItems(itemsFlow)
                                setOnQueryUpdateListener { keyword ->
                                    setKeyword(keyword)
                                    inputUpdateListener?.changeInputValue(keyword)
                                }
                                setOnItemSelectedListener {
                                    // Only `DietItem` selections fill the row; other `SpinnerItem`
                                    // types are ignored.
                                    if (it is SpinnerItem.DietItem) {
                                        handleSpinnerItemSelection(
                                            etFoodInput,
                                            items,
                                            it.item,
                                            position,
                                            onItemChanged = onItemChanged
                                        )
                                        inputUpdateListener?.clickFoodItem(it)
                                    }
                                }
                            }
                        } else {
                            setManualInputMode(etFoodInput, data, position, onItemChanged)
                            checkLastInput(etFoodInput, items, position)
                            spinner?.hidePopupWindow()
                        }
                    }

                    ivInputDelete.setOnClickListener {
                        clickClearIcon(binding, position)
                    }
                }
            }
        }


        /**
         * An empty value leaves the row untouched and triggers no refresh. A non-empty value is
         * stored on the captured `data` object and marks it as committed.
         */
        private fun setManualInputMode(
            editText: EditText,
            data: DailyFoodDetail.Info,
            position: Int,
            onItemChanged: (Int) -> Unit,
            inputValue: String = editText.text.toString()
        ) {
            if (inputValue.isNotEmpty()) {
                data.name = inputValue
                data.inputState = true
                onItemChanged(position)
            }
        }

        /**
         * `setText` fires the row's watcher first, writing the name into the current object. That
         * object is then replaced by a copy that keeps its other fields and takes the food fields
         * from the selection.
         */
        private fun handleSpinnerItemSelection(
            editText: EditText,
            items: MutableList<DailyFoodDetail.Info>,
            listItem: DailyFoodDetail.Info,
            position: Int,
            onItemChanged: (Int) -> Unit
        ) {
            editText.setText(listItem.name)
            items.getOrNull(position)?.let {
                items[position] = it.copy(
                    id = listItem.id,
                    name = listItem.name,
                    kcal = listItem.kcal,
                    servingAmount = listItem.servingAmount,
                    servingAmountKor = listItem.servingAmountKor,
                    servingUnit = listItem.servingUnit,
                    servingUnitKor = listItem.servingUnitKor,
                    approved = listItem.approved,
                    ratio = listItem.ratio,
                    brandName = listItem.brandName,
                )
                setCompletedState(editText)
                onItemChanged(position)
            }
        }


        /**
         * Making the field non-focusable stops further typing and keeps focus from reopening the
         * spinner; `setDefaultState` restores these flags on the next bind.
         */
        private fun setCompletedState(editText: EditText) {
            editText.run {
                isFocusable = false
                isCursorVisible = false
                isFocusableInTouchMode = false
            }
            spinner?.hidePopupWindow()
            editText.clearFocus()
        }

        private fun setDefaultState(editText: EditText) {
            editText.run {
                isFocusable = true
                isCursorVisible = true
                isFocusableInTouchMode = true
            }
        }


        /**
         * The position was captured at bind time and may lie past the end after removals, hence
         * the bounds check. Writing the live text into `items` is what lets `isChanged` see typed
         * edits.
         */
        private fun changeInput(
            items: MutableList<DailyFoodDetail.Info>,
            position: Int,
        ) {
            binding.run {
                val newText = etFoodInput.text.toString()
                if (position < items.size) {
                    items[position].name = newText
                }
                inputUpdateListener?.changeInputValue(newText)
                ivInputDelete.updateClearIconVisibility(newText)
            }
        }


        /**
         * A new row is offered only from the last row, with text, while there are fewer than 20
         * rows. Example: 3 rows, position 2, text "egg" calls `showDirectInput(3)`. Focus is
         * cleared and the keyboard hidden in every case.
         */
        private fun checkLastInput(
            editText: EditText,
            items: MutableList<DailyFoodDetail.Info>,
            position: Int
        ) {
            if (editText.text.isNotEmpty() && items.size - 1 == position && items.size < 20) {
                // Offer another input row only when the last item is filled
                inputUpdateListener?.showDirectInput(items.size)
            }
            editText.clearFocus()
            inputUpdateListener?.hideKeyboard(editText)
        }

        /**
         * The watcher is detached before clearing, so the empty text is not written into `items`;
         * the listener's `removeAt` decides what happens to the row. The watcher stays detached
         * until the next bind.
         */
        private fun clickClearIcon(
            binding: ListitemHealthCareDietInputBinding,
            position: Int
        ) = binding.run {
            clFoodDetail.root.gone()
            etFoodInput.visible()
            ivInputDelete.gone()
            textWatcher?.let {
                etFoodInput.removeTextChangedListener(it)
            }
            etFoodInput.setText("")
            inputUpdateListener?.removeAt(etFoodInput, position)
        }

        /**
         * Shows the icon only for non-empty text; the returned flag is not read by any caller.
         */
        private fun ImageView.updateClearIconVisibility(text: String?): Boolean {
            val showIcon = !text.isNullOrEmpty()
            this.visible(showIcon)
            return showIcon
        }
    }

    /**
     * Callbacks through which rows report typing, committed keywords, spinner picks, new-row
     * requests, keyboard hiding and removal to the host.
     */
    interface OnInputUpdateListener {
        fun hideKeyboard(editText: EditText)
        fun inputKeyword(keyword: String)
        fun clickFoodItem(item: SpinnerItem)
        fun changeInputValue(value: String)
        fun showDirectInput(position: Int)
        fun removeAt(editText: EditText, ndex: Int)
    }
}
