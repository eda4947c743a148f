/*
 * Builds and shows a configurable dialog fragment made of a list of item objects. Builder collects
 * type choices, texts, options and listeners. build() hands the builder to the secondary
 * constructor, which turns those choices into items appended in a fixed order: optional top icon,
 * header, body, inserts, then buttons. onCreateView inflates the shell layout and lets each item
 * create its own view inside ll_content_list in list order, and addItem either renders an item at
 * once or queues it. The getters read header, body, insert and selection state back from those
 * items, and a companion dismissAction lets outside code close the dialog.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog.Builder.BodyType
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog.Builder.ButtonType
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog.Builder.HeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog.Builder.InsertType

/**
 * Items exist only when the dialog is created through Builder.build(); the no-arg constructor
 * leaves items empty and showOnModal false.
 */
class ShoppingLiveCommonDialog : DialogFragment {

    internal companion object {
        const val TAG = "ShoppingLiveCommonDialog"

        /**
         * Set in onCreate to a lambda that dismisses that instance with dismissAllowingStateLoss,
         * and cleared in onDestroy. Code can close the dialog without a reference to it. Only one
         * action is held at a time: the one from the last instance whose onCreate ran.
         */
        internal var dismissAction: (() -> Unit)? = null
            private set
    }

    /**
     * Rendered in order by onCreateView. It is filled by the builder constructor, and by addItem
     * while the dialog has no view yet.
     */
    internal var items: MutableList<IShoppingLiveCommonDialogItem> = ArrayList()
        get() = field
        set(rawValue) {
            field = rawValue
        }

    internal fun getBodyItem(): IShoppingLiveCommonDialogItemBody? {
        // Also finds a custom body from setCustomBody, because that item implements the body
        // interface; null when the body branch added nothing.
        return items.firstOrNull { it is IShoppingLiveCommonDialogItemBody } as? IShoppingLiveCommonDialogItemBody
    }

    internal fun getHeaderItem(): IShoppingLiveCommonDialogItemHeader? {
        return items.firstOrNull { it is IShoppingLiveCommonDialogItemHeader } as? IShoppingLiveCommonDialogItemHeader
    }

    internal fun getInsertItems(): List<IShoppingLiveCommonDialogItemInsert>? {
        // Only the first inserts list is inspected. A custom inserts item is added straight to
        // items rather than inside a list, so it is never returned here.
        return (items.firstOrNull { it is ShoppingLiveCommonDialogItemInsertsList } as? ShoppingLiveCommonDialogItemInsertsList)?.getInserts()
    }

    internal fun getMultiSelectItems(): List<ShoppingLiveCommonDialogItemInsertMultiSelectItem>? {
        // Returns the selected items of the first inserts list that holds a multi-select insert. A
        // list without one is skipped and the search goes on; null means no list has a
        // multi-select insert.
        for (item in items) {
            if (item is ShoppingLiveCommonDialogItemInsertsList) {
                (item.getInserts().firstOrNull { it is ShoppingLiveCommonDialogItemInsertMultiSelect } as? ShoppingLiveCommonDialogItemInsertMultiSelect)?.let {
                    return it.getSelectedItems()
                }
            }
        }
        return null
    }

    internal fun getSingleSelectItem(): ShoppingLiveCommonDialogItemInsertSingleSelectItem? {
        // Same search as getMultiSelectItems, but for the single-select insert and its
        // getSelectedItem result.
        for (item in items) {
            if (item is ShoppingLiveCommonDialogItemInsertsList) {
                (item.getInserts().firstOrNull { it is ShoppingLiveCommonDialogItemInsertSingleSelect } as? ShoppingLiveCommonDialogItemInsertSingleSelect)?.let {
                    return it.getSelectedItem()
                }
            }
        }
        return null
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun showInActivity(activity: FragmentActivity) {
        // Uses the activity's own fragment manager; showInFragment takes a child manager instead,
        // so the dialog belongs to that fragment. Both use the same TAG.
        this.show(activity.supportFragmentManager, TAG)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun showInFragment(childFragmentManager: FragmentManager) {
        this.show(childFragmentManager, TAG)
    }

    override fun getTheme(): Int {
        // showOnModal is fixed by the builder constructor before show, so the style is already
        // decided when the framework asks for the theme; true picks the on-modal style.
        return when (showOnModal) {
            true -> R.style.ShoppingLiveViewerDialogOnModal
            false -> R.style.ShoppingLiveViewerCommonDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dismissAction = {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Background resource and corner radius are read from the SDK-wide UI config each time the
        // view is created; the radius value is in dp and goes through toPx before being set on the
        // card.
        val view = inflater.inflate(R.layout.fragment_dialog_common_shopping_live_viewer, container, false)
                .also {
                    it.findViewById<ScrollView>(R.id.layout_background_view).apply {
                        setBackgroundResource(ShoppingLiveViewerSdkUiConfigsManager.dialogBackgroundResId)
                    }
                    it.findViewById<CardView>(R.id.card_view_round_clip).apply {
                        radius = ShoppingLiveViewerSdkUiConfigsManager.dialogCornerRadiusDp.toPx().toFloat()
                    }
                }

        val contentList = view.findViewById<LinearLayout>(R.id.ll_content_list)
        if (contentList == null) {
            ShoppingLiveViewerLogger.e(TAG, "ShoppingLiveCommonDialog > onCreateView() > R.id.content is missing in fragment_dialog_common.xml")
            this.dismissAllowingStateLoss()
        }

        // Each item builds its own view and attaches it to contentList, so the order of items is
        // the order of views inside that container.
        this.items.forEach {
            it.createView(inflater, contentList)
        }

        return view
    }

    override fun onDestroy() {
        // Cleared before the superclass teardown, so the companion no longer points at this
        // instance once it is destroyed.
        dismissAction = null
        super.onDestroy()
    }

    /**
     * Only collects configuration; no item is created until build(). Defaults are a DEFAULT
     * header, a DEFAULT body, no inserts and a SINGLE button.
     */
    class Builder {
        enum class HeaderType { CUSTOM, DEFAULT, CHANNEL }
        enum class BodyType { CUSTOM, DEFAULT, TIMESET }
        /**
         * DEFAULT for inserts adds no insert item at all, unlike DEFAULT for header and body,
         * which each add a standard item.
         */
        enum class InsertType { CUSTOM, DEFAULT, MULTI_SELECT, SINGLE_SELECT }
        enum class ButtonType { CUSTOM, DOUBLE, DOUBLE_EMPHASIS, SINGLE, SINGLE_EMPHASIS, SINGLE_CLOSE, SINGLE_CONTAINED_CLOSE, STACK, STACK_CLOSE }

        @Suppress("unused")
        internal var headerType: HeaderType = HeaderType.DEFAULT
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setHeaderType(type: HeaderType) = apply {
            this.headerType = type
        }

        internal var bodyType: BodyType = BodyType.DEFAULT
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setBodyType(type: BodyType) = apply {
            this.bodyType = type
        }

        internal var insertType: InsertType = InsertType.DEFAULT
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setInsertType(type: InsertType) = apply {
            this.insertType = type
        }

        internal var buttonType: ButtonType = ButtonType.SINGLE
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setButtonType(type: ButtonType) = apply {
            this.buttonType = type
        }

        internal var customHeaderItem: IShoppingLiveCommonDialogItem? = null
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setCustomHeader(headerView: View) = apply {
            // Every createView call returns this same View instance, so the item can be rendered
            // into a container only once.
            this.setCustomHeader { _, _ -> headerView }
        }

        @Suppress("unused")
        internal fun setCustomHeader(headerViewCreator: (layoutInflater: LayoutInflater, parent: ViewGroup) -> View) = apply {
            // Implements the header interface so getHeaderItem can find it. layoutId is 0 and
            // initViews is empty because createView gets the view from the supplied lambda and
            // adds it to the container itself.
            this.customHeaderItem = object : IShoppingLiveCommonDialogItemHeader {
                override fun initViews(rootView: View, inflater: LayoutInflater) {
                    // a custom view needs no binding
                }

                override fun layoutId(): Int {
                    return 0
                }

                override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
                    val headerView = headerViewCreator(inflater, container)
                    container.addView(headerView)
                    return headerView
                }
            }
        }

        internal var customInsertsItem: IShoppingLiveCommonDialogItem? = null
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setCustomInserts(insertsView: View) = apply {
            // Every createView call returns this same View instance, so it can be attached to only
            // one container.
            this.setCustomInserts { _, _ -> insertsView }
        }

        @Suppress("unused")
        internal fun setCustomInserts(insertsViewCreator: (layoutInflater: LayoutInflater, parent: ViewGroup) -> View) = apply {
            // Implements the insert interface, but the constructor adds it straight to items
            // outside any inserts list, so getInsertItems and the selection getters do not see it.
            this.customInsertsItem = object : IShoppingLiveCommonDialogItemInsert {
                override fun initViews(rootView: View, inflater: LayoutInflater) {
                    // a custom view needs no binding
                }

                override fun layoutId(): Int {
                    return 0
                }

                override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
                    val insertsView = insertsViewCreator(inflater, container)
                    container.addView(insertsView)
                    return insertsView
                }
            }
        }

        internal var customButtonItem: IShoppingLiveCommonDialogItem? = null
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setCustomButton(buttonView: View) = apply {
            // Every createView call returns this same View instance, so it can be attached to only
            // one container.
            this.setCustomButton { _, _ -> buttonView }
        }

        @Suppress("unused")
        internal fun setCustomButton(buttonViewCreator: (layoutInflater: LayoutInflater, parent: ViewGroup) -> View) = apply {
            // Implements only the base item interface, so none of the typed getters return this
            // button item.
            this.customButtonItem = object : IShoppingLiveCommonDialogItem {
                override fun initViews(rootView: View, inflater: LayoutInflater) {
                    // a custom view needs no binding
                }

                override fun layoutId(): Int {
                    return 0
                }

                override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
                    val buttonView = buttonViewCreator(inflater, container)
                    container.addView(buttonView)
                    return buttonView
                }
            }
        }

        internal var customBodyItem: IShoppingLiveCommonDialogItem? = null
            private set(rawValue) {
                field = rawValue
            }

        @Suppress("unused")
        internal fun setCustomBody(bodyView: View) = apply {
            // Every createView call returns this same View instance, so it can be attached to only
            // one container.
            this.setCustomBody { _, _ -> bodyView }
        }

        @Suppress("unused")
        internal fun setCustomBody(bodyViewCreator: (layoutInflater: LayoutInflater, parent: ViewGroup) -> View) = apply {
            // Implements the body interface so getBodyItem returns it like a standard body.
            this.customBodyItem = object : IShoppingLiveCommonDialogItemBody {
                override fun initViews(rootView: View, inflater: LayoutInflater) {
                    // a custom view needs no binding
                }

                override fun layoutId(): Int {
                    return 0
                }

                override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
                    val bodyView = bodyViewCreator(inflater, container)
                    container.addView(bodyView)
                    return bodyView
                }
            }
        }

        internal var titleRes: Int? = null
            private set
        /**
         * Defaults to an empty string, so a DEFAULT header item is added even when no text was
         * set.
         */
        internal var headerText: String = ""
            private set
        internal var headerSubText: String = ""
            private set
        /**
         * Read only for the CHANNEL header, together with isDismissOnChannelHeaderClick and
         * headerSubText.
         */
        internal var onClickChannelHeader: (ShoppingLiveCommonDialog) -> Unit = { }
            private set

        @Suppress("unused")
        internal fun setChannelHeaderClick(isDismissDialog: Boolean = false, onClickChannelHeader: ((ShoppingLiveCommonDialog) -> Unit)): Builder {
            this.isDismissOnChannelHeaderClick = isDismissDialog
            this.onClickChannelHeader = onClickChannelHeader
            return this
        }

        internal var isDismissOnChannelHeaderClick = false
            private set

        internal var bodyText: String? = null
            private set
        internal var bodySubText: String? = null
            private set

        @Suppress("unused")
        internal fun setBodySubText(subText: String? = null) = apply {
            this.bodySubText = subText
        }

        /**
         * Read only by the TIMESET body, which pairs it with bodyText. bodySubText is not passed
         * to that item.
         */
        internal var timeMillis: Long = 0
            private set

        internal var insertsTitle: String? = null
            private set
        /**
         * Each pair holds an option text and its initial selection. The constructor passes this
         * list object to the select insert.
         */
        internal val options: MutableList<Pair<String, Boolean>> = mutableListOf()
        /**
         * Wired only into the multi-select insert; SINGLE_SELECT does not receive this listener.
         */
        internal var onClickOptionItem: ((Boolean, Int) -> Unit)? = null
            private set

        /**
         * Filled by addButton and read only by STACK and STACK_CLOSE. Items are added here with a
         * null dialog, and those branches attach the dialog with setDialog.
         */
        internal var buttons: MutableList<ShoppingLiveCommonDialogItemButtonDouble> = mutableListOf()
            private set
        internal var positiveButtonText: String? = null
            private set
        /**
         * These two values are read only by SINGLE_CONTAINED_CLOSE, which passes both to
         * setPositiveIcon.
         */
        internal var positiveButtonBackgroundResId: Int? = null
            private set
        internal var positiveButtonTextColorRes: Int? = null
            private set
        internal var negativeButtonText: String? = null
            private set
        /**
         * Passed to the DOUBLE button item only; no other button type reads it.
         */
        internal var isDismissOnButtonClick = true
            private set
        internal var isCancelable = false
            private set
        internal var isShowOnModal = false
            private set
        internal var positiveButtonListener: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null
            private set
        internal var negativeButtonListener: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null
            private set

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setTitleRes(titleRes: Int) = apply {
            this.titleRes = titleRes
        }

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setHeaderText(text: String) = apply {
            this.headerText = text
        }

        @Suppress("unused")
        internal fun setHeaderSubText(text: String) = apply {
            this.headerSubText = text
        }

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setBody(bodyRes: Int, subRes: Int? = null) = apply {
            // Resolves both resources to strings. A null subRes keeps the sub text null rather
            // than empty.
            setBody(ResourceUtils.getStringOrEmpty(bodyRes), subRes?.let { ResourceUtils.getStringOrEmpty(it) })
        }

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setBody(text: String, subText: String? = null) = apply {
            this.bodyText = text
            // Also overwrites any sub text set earlier by setBodySubText, with null when subText
            // is omitted.
            this.bodySubText = subText
        }

        @Suppress("unused")
        internal fun setTimeMillis(timeMillis: Long) = apply {
            this.timeMillis = timeMillis
        }

        @Suppress("unused")
        internal fun setInsertsTitle(text: String) = apply {
            this.insertsTitle = text
        }

        /**
         * Resolves the resource and goes through the same empty-text check as the string
         * overloads.
         */
        internal fun addOption(textResId: Int) = apply {
            this.addOption(ResourceUtils.getStringOrEmpty(textResId))
        }

        internal fun addOption(text: String) = apply {
            this.addOption(text, false)
        }

        internal fun addOption(text: String, isSelected: Boolean) = apply {
            // Empty texts are dropped. For example, addOption("a"), addOption(""), addOption("b")
            // leaves two options, and "b" is at index 1.
            if (text.isEmpty()) {
                return@apply
            }

            this.options.add(Pair(text, isSelected))
        }

        /**
         * isContained picks the emphasis double item, which is the only one that receives the
         * positive background and text color arguments. dialog starts as null and is set only when
         * a STACK branch calls setDialog.
         */
        internal fun addButton(positiveButtonText: String? = null, negativeButtonText: String? = null, onClickNegativeButton: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null, onClickPositiveButton: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null, isContained: Boolean = false, isNegativeOnly: Boolean = false, positiveButtonBackgroundResId: Int? = null, positiveButtonTextColorRes: Int? = null) = apply {
            this.buttons.add(
                    when (isContained) {
                        true -> ShoppingLiveCommonDialogItemButtonEmphasisDouble(
                                dialog = null,
                                positiveButtonText = positiveButtonText,
                                negativeButtonText = negativeButtonText,
                                onClickNegativeButton = onClickNegativeButton,
                                onClickPositiveButton = onClickPositiveButton,
                                isNegativeOnly = isNegativeOnly,
                                positiveButtonBackgroundResId = positiveButtonBackgroundResId,
                                positiveButtonTextColorRes = positiveButtonTextColorRes
                        )
                        false -> ShoppingLiveCommonDialogItemButtonDouble(
                                dialog = null,
                                positiveButtonText = positiveButtonText,
                                negativeButtonText = negativeButtonText,
                                onClickNegativeButton = onClickNegativeButton,
                                onClickPositiveButton = onClickPositiveButton,
                                isNegativeOnly = isNegativeOnly
                        )
                    }
            )
        }

        /**
         * Adds the caller's item as it is. It takes part only when the button type is STACK or
         * STACK_CLOSE.
         */
        internal fun addButton(button: ShoppingLiveCommonDialogItemButtonDouble) = apply {
            this.buttons.add(button)
        }

        @Suppress("unused")
        internal fun setPositiveButtonStyle(resId: Int, widthDp: Int) = apply {
            this.positiveButtonBackgroundResId = resId
            this.positiveButtonTextColorRes = widthDp
        }

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setTitle(titleRes: Int) = apply {
            // Resolves the resource into header text, unlike setTitleRes, which sets the top icon.
            this.setHeaderText(ResourceUtils.getStringOrEmpty(titleRes))
        }

        internal fun setNegativeButton(textResId: Int = R.string.shopping_live_viewer_dialog_cancel, onClickListener: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null) = apply {
            // Defaults to the viewer cancel string. The constructor falls back to common_cancel
            // only when no negative text was set at all.
            this.setNegativeButton(ResourceUtils.getStringOrEmpty(textResId), onClickListener)
        }

        internal fun setNegativeButton(text: String, onClickListener: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null) = apply {
            this.negativeButtonText = text
            this.negativeButtonListener = onClickListener
        }

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setCancelable(isCancelable: Boolean) = apply {
            // Copied into DialogFragment's own isCancelable by the constructor; it defaults to
            // false.
            this.isCancelable = isCancelable
        }

        @Suppress("MemberVisibilityCanBePrivate")
        internal fun setShowOnModal(isShowOnModal: Boolean = true) = apply {
            this.isShowOnModal = isShowOnModal
        }

        @Suppress("unused")
        internal fun setOnClickOptionItem(onClickOptionItem: ((isSelected: Boolean, position: Int) -> Unit)? = null) = apply {
            this.onClickOptionItem = onClickOptionItem
        }

        internal fun setPositiveButton(textResId: Int = R.string.shopping_live_viewer_dialog_ok, isDismissDialog: Boolean = true, onClickListener: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null) = apply {
            // Defaults to the viewer OK string, and the dialog is dismissed on click unless
            // isDismissDialog is false.
            this.setPositiveButton(ResourceUtils.getStringOrEmpty(textResId), isDismissDialog, onClickListener)
        }

        internal fun setPositiveButton(text: String, isDismissDialog: Boolean = true, onClickListener: ((view: View, dialog: ShoppingLiveCommonDialog) -> Unit)? = null) = apply {
            this.positiveButtonText = text
            // The dismiss flag set here reaches only the DOUBLE button type.
            this.isDismissOnButtonClick = isDismissDialog
            this.positiveButtonListener = onClickListener
        }

        internal fun build(): ShoppingLiveCommonDialog {
            // Each call creates a new dialog from the builder's current state. STACK dialogs use
            // the builder's own buttons list, so its items end up pointing at the newest dialog.
            return ShoppingLiveCommonDialog(this)
        }
    }

    // region Dialog Items

    private var showOnModal = false
    // endregion

    // region Initialization

    constructor() : super()

    constructor(builder: Builder) : this() {
        // Sets DialogFragment's own isCancelable property from the builder flag.
        this.isCancelable = builder.isCancelable

        // set if showOnModal
        this.showOnModal = builder.isShowOnModal

        // set items
        builder.titleRes?.let {
            // A resource id of 0 counts as unset, so no top icon item is added.
            if (it != 0) {
                this.items.add(ShoppingLiveCommonDialogItemTopIcon(it))
            }
        }

        // Header, body, insert and button items are appended in this order, and that order is the
        // on-screen order inside ll_content_list.
        when (builder.headerType) {
            HeaderType.DEFAULT ->
                this.items.add(ShoppingLiveCommonDialogItemHeader(builder.headerText))

            HeaderType.CHANNEL ->
                this.items.add(ShoppingLiveCommonDialogItemChannelHeader(this, builder.headerSubText, builder.headerText, builder.onClickChannelHeader, builder.isDismissOnChannelHeaderClick))

            // When no custom header was set, the header step adds nothing.
            HeaderType.CUSTOM ->
                builder.customHeaderItem?.addTo(this.items)
        }

        when (builder.bodyType) {
            // Always added for DEFAULT, even if bodyText is still null.
            BodyType.DEFAULT ->
                this.items.add(ShoppingLiveCommonDialogItemBody(builder.bodyText, builder.bodySubText))

            BodyType.TIMESET ->
                this.items.add(ShoppingLiveCommonDialogItemBodyTimeSet(builder.bodyText, builder.timeMillis))

            BodyType.CUSTOM ->
                builder.customBodyItem?.addTo(this.items)
        }

        when (builder.insertType) {
            // A null insertsTitle passes null in place of a title item; the options list is shared
            // with the builder.
            InsertType.MULTI_SELECT ->
                this.items.add(ShoppingLiveCommonDialogItemInsertsList(
                        builder.insertsTitle?.let { ShoppingLiveCommonDialogItemInsertTitle(it) },
                        ShoppingLiveCommonDialogItemInsertMultiSelect(builder.options).apply {
                            this.setOnClickOptionItem(builder.onClickOptionItem)
                        }
                ))

            InsertType.SINGLE_SELECT ->
                this.items.add(ShoppingLiveCommonDialogItemInsertsList(
                        builder.insertsTitle?.let { ShoppingLiveCommonDialogItemInsertTitle(it) },
                        ShoppingLiveCommonDialogItemInsertSingleSelect(builder.options)
                ))

            InsertType.CUSTOM ->
                builder.customInsertsItem?.addTo(this.items)

            else -> Unit
        }

        when (builder.buttonType) {
            ButtonType.CUSTOM ->
                builder.customButtonItem?.addTo(this.items)

            ButtonType.DOUBLE,
            ButtonType.DOUBLE_EMPHASIS -> {
                val buttonItem = when (builder.buttonType) {
                    // The negative text falls back to common_cancel when unset, while the positive
                    // text may stay null. Only this button type gets the builder's dismiss flag.
                    ButtonType.DOUBLE -> ShoppingLiveCommonDialogItemButtonDouble(
                            dialog = this,
                            positiveButtonText = builder.positiveButtonText,
                            negativeButtonText = builder.negativeButtonText ?: ResourceUtils.getStringOrEmpty(R.string.common_cancel),
                            onClickNegativeButton = builder.negativeButtonListener,
                            onClickPositiveButton = builder.positiveButtonListener,
                            isDismissDialogPositiveButton = builder.isDismissOnButtonClick
                    )
                    // Takes the same texts and listeners as DOUBLE but not the dismiss flag.
                    ButtonType.DOUBLE_EMPHASIS -> ShoppingLiveCommonDialogItemButtonEmphasisDouble(
                            dialog = this,
                            positiveButtonText = builder.positiveButtonText,
                            negativeButtonText = builder.negativeButtonText ?: ResourceUtils.getStringOrEmpty(R.string.common_cancel),
                            onClickNegativeButton = builder.negativeButtonListener,
                            onClickPositiveButton = builder.positiveButtonListener
                    )
                    else -> null
                }
                if (buttonItem != null) {
                    // Padding is made visible for the DOUBLE and SINGLE families. The list-based
                    // types below do not call setPaddingVisible.
                    this.items.add(buttonItem.apply { this.setPaddingVisible(true) })
                }
            }

            ButtonType.SINGLE_EMPHASIS,
            ButtonType.SINGLE -> {
                val buttonItem = when (builder.buttonType) {
                    // The positive text falls back to common_ok when unset; no negative button or
                    // dismiss flag is passed.
                    ButtonType.SINGLE -> ShoppingLiveCommonDialogItemButtonSingle(
                            dialog = this,
                            positiveButtonText = builder.positiveButtonText
                                    ?: ResourceUtils.getStringOrEmpty(R.string.common_ok),
                            onClickPositiveButton = builder.positiveButtonListener
                    )
                    ButtonType.SINGLE_EMPHASIS -> ShoppingLiveCommonDialogItemButtonEmphasisSingle(
                            dialog = this,
                            positiveButtonText = builder.positiveButtonText
                                    ?: ResourceUtils.getStringOrEmpty(R.string.common_ok),
                            onClickPositiveButton = builder.positiveButtonListener
                    )
                    else -> null
                }
                if (buttonItem != null) {
                    this.items.add(buttonItem.apply { this.setPaddingVisible(true) })
                }
            }

            // Builds two rows in one buttons list. The first is a double item with only the
            // positive text and listener. The second is a negative-only close row, using
            // common_cancel when no negative text was set.
            ButtonType.SINGLE_CLOSE ->
                this.items.add(ShoppingLiveCommonDialogItemButtonsList(
                        ShoppingLiveCommonDialogItemButtonDouble(
                                dialog = this,
                                positiveButtonText = builder.positiveButtonText,
                                onClickPositiveButton = builder.positiveButtonListener
                        ),
                        ShoppingLiveCommonDialogItemButtonDouble(
                                dialog = this,
                                negativeButtonText = builder.negativeButtonText ?: ResourceUtils.getStringOrEmpty(R.string.common_cancel),
                                onClickNegativeButton = builder.negativeButtonListener,
                                isNegativeOnly = true
                        )
                ))

            // Same two-row layout as SINGLE_CLOSE, but the first row is the emphasis item.
            ButtonType.SINGLE_CONTAINED_CLOSE ->
                this.items.add(ShoppingLiveCommonDialogItemButtonsList(
                        ShoppingLiveCommonDialogItemButtonEmphasisDouble(
                                dialog = this,
                                positiveButtonText = builder.positiveButtonText,
                                onClickPositiveButton = builder.positiveButtonListener
                        ).apply {
                            // Both values come from setPositiveButtonStyle and are null when it
                            // was never called.
                            this.setPositiveIcon(builder.positiveButtonBackgroundResId, builder.positiveButtonTextColorRes)
                        },
                        ShoppingLiveCommonDialogItemButtonDouble(
                                dialog = this,
                                negativeButtonText = builder.negativeButtonText ?: ResourceUtils.getStringOrEmpty(R.string.common_cancel),
                                onClickNegativeButton = builder.negativeButtonListener,
                                isNegativeOnly = true
                        )
                ))

            ButtonType.STACK ->
                this.items.add(ShoppingLiveCommonDialogItemButtonsList(builder.buttons.also { buttonItems ->
                    buttonItems.forEach {
                        it.setDialog(this)
                    }
                }))

            ButtonType.STACK_CLOSE ->
                this.items.add(ShoppingLiveCommonDialogItemButtonsList(builder.buttons.toMutableList().also { buttonItems ->
                    buttonItems.forEach {
                        it.setDialog(this)
                    }
                }.also { buttonItems ->
                    buttonItems.add(ShoppingLiveCommonDialogItemButtonDouble(
                            dialog = this,
                            negativeButtonText = builder.negativeButtonText ?: ResourceUtils.getStringOrEmpty(R.string.common_cancel),
                            onClickNegativeButton = builder.negativeButtonListener,
                            isNegativeOnly = true
                    ))
                }))

            else -> Unit
        }
    }
    // endregion

    // region Functions
    fun addItem(dialogItem: IShoppingLiveCommonDialogItem) {
        // If the dialog already has a view and a content container, the item is rendered there at
        // once and is not kept in items. Without a view, or when createView returns null, the item
        // is appended so onCreateView renders it later.
        this.view?.let { rootView ->
            rootView.findViewById<LinearLayout>(R.id.ll_content_list)?.let { viewGroup ->
                val addedView = dialogItem.createView(this.layoutInflater, viewGroup)
                if (addedView != null) {
                    return
                }
            }
        }

        this.items.add(dialogItem)
    }
    // endregion
}
