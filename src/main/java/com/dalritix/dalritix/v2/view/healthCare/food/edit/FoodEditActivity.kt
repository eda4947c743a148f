/*
 * Screen for removing entries from a food list, which is either favorites or custom foods
 * depending on viewModel.type, and then saving those removals. The activity passes the adapter's
 * remove clicks and the save tap to FoodEditViewModel. It reacts to the events the view model
 * emits: filling or appending items, enabling save, marking an update, detaching the paging
 * listener, or finishing. More data is requested by a scroll listener as the list nears its end.
 * Every exit returns RESULT_OK with the update flag and the edit type.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.edit

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFavoriteFoodEditBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class FoodEditActivity :
    BindViewModelActivity<ActivityFavoriteFoodEditBinding, FoodEditViewModel>(),
    StatusBarLayout, AppBarLayout, HandleEdgeToEdgeWithColor {
    override val layoutId: Int
        get() = R.layout.activity_favorite_food_edit
    override val viewModel: FoodEditViewModel by viewModels()

    override val applyLegacySystemBarStyle: () -> Unit
        get() = ::initStatusBarLayout
    override val statusBarColorResId: Int?
        get() = R.color.white
    override val isStatusBarLight: Boolean
        get() = true
    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    /**
     * One Intent is reused by every exit path, so each path writes both extras again just before
     * setResult.
     */
    private val backPressedIntent: Intent = Intent()
    /**
     * Enabled from creation, so it intercepts every system back press; leaving directly is allowed
     * only when no removals are pending in removeList.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.removeList.isNotEmpty()) {
                showBackPressedPopup()
            } else {
                backPressedIntent.putExtra(EXTRA_IS_UPDATE_FOOD, isUpdated)
                backPressedIntent.putExtra(EXTRA_EDIT_TYPE, viewModel.type)
                setResult(RESULT_OK, backPressedIntent)
                finish()
            }
        }
    }

    private var adapter: FoodEditAdapter? = null
    /**
     * Becomes true only on a SetUpdateStatus event and never goes back to false; it is returned as
     * EXTRA_IS_UPDATE_FOOD on the ordinary exits.
     */
    private var isUpdated: Boolean = false
    /**
     * The listener and decoration instances are kept so that the RemoveScrollListener event and
     * onDestroy can detach exactly what was added.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * The adapter must exist before loadData, because list events reach it through adapter?. and
     * would be silently dropped while it is null.
     */
    override fun initView() {
        initAppBarLayout()
        initBackPressedCallback()
        initAdapter()
        initSaveButton()
        loadData()
        viewModel.sendFoodEditViewEvent()
    }

    private fun initSaveButton() {
        binding.tvSave.setOnClickListener {
            viewModel.saveModifiedItems()
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(
            context = this,
            window = this.window,
            isLightColor = true,
            colorResource = R.color.white
        )
    }

    override fun initAppBarLayout() {
        // The app bar back button always opens the confirm popup, even when no removals are
        // pending, unlike the system back callback.
        setAppBar(
            backgroundColor = R.color.white,
            title = if (viewModel.type == EditType.FAVORITES) R.string.health_care_favorite_food_title else R.string.health_care_custom_add_food_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.ic_back_black,
            onBackClick = ::showBackPressedPopup
        )
    }

    private fun initBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun initAdapter() {
        binding.rv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Only the item is forwarded to removeTarget; the second callback argument is ignored.
            adapter = FoodEditAdapter { item, _ ->
                viewModel.removeTarget(item)
            }.also {
                // Inside apply, a bare adapter means RecyclerView.adapter, so the activity's own
                // field is assigned through the qualified this.
                this@FoodEditActivity.adapter = it
            }

            // 디바이더 처리
            object : RecyclerView.ItemDecoration() {
                private val paint: Paint = Paint().apply {
                    color = this@FoodEditActivity.getColor(R.color.c_eeeeee)
                }
                private val height: Int = Utils.dpToPx(1)

                override fun onDraw(
                    canvas: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val left = parent.paddingStart
                    val right = parent.width - parent.paddingEnd

                    for (i in 0 until parent.childCount) {
                        val child = parent.getChildAt(i)
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // For example, a child whose bottom is 300 with a bottom margin of 0 gets
                        // a line from y=300 to 300 plus the 1dp height in pixels.
                        val top = child.bottom + params.bottomMargin
                        val bottom = top + height
                        canvas.drawRect(
                            left.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            paint
                        )
                    }
                }
            }.also {
                itemDecoration = it
                addItemDecoration(it)
            }

            // 스크롤 이벤트 처리
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager =
                        recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    // This mixes the first partially visible position with the last completely
                    // visible one, so a partly cut-off bottom row is not counted.
                    val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                    val visibleItemCount = lastVisible - firstVisible + 1

                    // With firstVisible 0 and lastVisible 9 the count is 10, so loading fires once
                    // itemCount is 19 or less. The check runs on every scroll callback, which
                    // means loadData can be called repeatedly until a RemoveScrollListener event
                    // detaches the listener.
                    if ((lastVisible + visibleItemCount) >= (recyclerView.adapter?.itemCount ?: 0)) {
                        viewModel.loadData()
                    }
                }
            }.also {
                scrollListener = it
                addOnScrollListener(it)
            }
        }
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is FoodEditViewModel.Event.SetFavoriteFoods -> adapter?.setItems(event.list)
            is FoodEditViewModel.Event.AddFavoriteFoods -> adapter?.addAll(event.list)
            is FoodEditViewModel.Event.RemoveScrollListener -> removeScrollListener()
            is FoodEditViewModel.Event.EnableSaveButton -> enableSaveButton(event.isEnabled)
            is FoodEditViewModel.Event.SetUpdateStatus -> isUpdated = true
            is FoodEditViewModel.Event.ToastApiError -> toastApiError()
            is FoodEditViewModel.Event.BackPressed -> {
                // This path always reports an update as true instead of using isUpdated.
                backPressedIntent.putExtra(EXTRA_IS_UPDATE_FOOD, true)
                backPressedIntent.putExtra(EXTRA_EDIT_TYPE, viewModel.type)
                setResult(RESULT_OK, backPressedIntent)
                finish()
            }
        }
    }

    private fun enableSaveButton(enabled: Boolean) {
        binding.tvSave.isEnabled = enabled
    }

    private fun toastApiError() {
        getString(R.string.health_care_search_error_toast_message)
            .toToast(this)
    }

    private fun loadData() {
        viewModel.loadData()
    }

    /**
     * This is shared by the app bar back button and by the system back callback when removals are
     * pending.
     */
    fun showBackPressedPopup() {
        // Bold and the orange color cover the whole string, from 0 to length, and the result is
        // used as the negative button label.
        val message = SpannableString(getString(R.string.do_back)).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    getColor(R.color.c_fd9b02)
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            description = getString(R.string.health_care_back_pressed_popup_title),
            positiveButtonText = getString(R.string.exit),
            negativeButtonText = message,
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Only the negative button finishes the activity; the positive button just
                    // closes the dialog, and the pending removals stay unsaved.
                    if (isNegative) {
                        backPressedIntent.putExtra(EXTRA_IS_UPDATE_FOOD, isUpdated)
                        backPressedIntent.putExtra(EXTRA_EDIT_TYPE, viewModel.type)
                        setResult(RESULT_OK, backPressedIntent)
                        finish()
                    }
                    dialog.dismiss()
                }
            }
        )
    }

    private fun removeScrollListener() {
        // Any exception thrown while detaching is swallowed; a repeat call after the
        // RemoveScrollListener event only removes a listener that is already gone.
        runCatching {
            scrollListener?.let { binding.rv.removeOnScrollListener(it) }
        }
    }

    private fun removeItemDecoration() {
        runCatching {
            itemDecoration?.let { binding.rv.removeItemDecoration(it) }
        }
    }

    /**
     * The listener and decoration are detached before super.onDestroy, while the binding is still
     * in use.
     */
    override fun onDestroy() {
        removeScrollListener()
        removeItemDecoration()
        super.onDestroy()
    }

    companion object {
        /**
         * Result extra keys, read from the Intent passed to setResult on every exit path.
         */
        const val EXTRA_IS_UPDATE_FOOD = "EXTRA_IS_UPDATE_FOOD"
        const val EXTRA_EDIT_TYPE = "EXTRA_EDIT_TYPE"
    }
}
