/*
 * Shows one timestamp template view at a time and lets the user pick among the allowed ones from a
 * horizontal thumbnail list. A static table links each template type to a name, a layout and a
 * thumbnail, and the names carried in templateData are matched against it to form the selectable
 * order. Shared LiveData objects carry the chosen type, the night flag and the list visibility.
 * initTemplate wires the list and registers the observers, then optionally calls resetTemplate to
 * post defaults. From then on, each posted type removes the old view, inflates that type's layout,
 * fills it with setTemplateData and adds it to templateView.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutTemplateBasic10Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic11Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic1Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic2Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic3Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic4Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic5Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic6Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic7Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic8Binding
import com.dalritix.dalritix.databinding.LayoutTemplateBasic9Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation1Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation2Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation3Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation4Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation5Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation6Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation7Binding
import com.dalritix.dalritix.databinding.LayoutTemplateLocation8Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep1Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep2Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep3Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep4Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep5Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep6Binding
import com.dalritix.dalritix.databinding.LayoutTemplateStep7Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime1Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime2Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime3Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime4Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime5Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime6Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime7Binding
import com.dalritix.dalritix.databinding.LayoutTemplateTime8Binding
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.teamwalk.timestamp.data.TeamWalkTemplateViewData
import com.dalritix.dalritix.view.teamwalk.timestamp.data.TemplateTypeInfo
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkTemplateUpdateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.template.TeamWalkTimeStampTemplateAdapter
import com.dalritix.cashhomt.feature.timestamp.template.CashHomtTimeStampTemplateItemDecoration
import com.dalritix.dalritix.view.timestamp.TimeStampTemplate
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType.*
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import org.joda.time.DateTime
import java.util.Locale

/**
 * Implementers must hold templateData as a stored property. The default methods below read it
 * together with the views, adapter and template list that TimeStampTemplate declares.
 */
interface TeamWalkTimeStampTemplate : TimeStampTemplate {

    /**
     * Rebuilt on every read from templateData, so a null templateData or a null name list gives an
     * empty order. The order follows the rows of templateTypeInfos, not the order of the incoming
     * names, as traced at getTemplates.
     */
    override val templateOrder: List<TimeStampTemplateType> get() {
        return getTemplates(templateData?.templates ?: emptyList())
    }

    override fun initTemplate(
        context: Context?,
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater,
        isResetTemplate: Boolean
    ) {
        // Without a context nothing is set up: no layout manager, no adapter, no observers and no
        // reset.
        context ?: return

        // Sets up a horizontal strip of thumbnails. Clearing itemAnimator makes adapter changes
        // apply without RecyclerView's change animations.
        templateRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        templateRecyclerView.itemAnimator = null
        // The adapter is built from templates as they stand at this moment. Later list changes
        // reach it only through updateTemplateList, which calls updateItem.
        templateAdapter = TeamWalkTimeStampTemplateAdapter(templates)
        templateRecyclerView.adapter = templateAdapter
        templateRecyclerView.addItemDecoration(CashHomtTimeStampTemplateItemDecoration())

        // The observers must exist for posted values to produce a template view, because
        // resetTemplate itself only posts values and scrolls.
        observeTemplateLiveData(viewLifecycleOwner, layoutInflater)
        // When isResetTemplate is false, whatever values the LiveData objects already hold drive
        // the view once the observers become active, since LiveData hands its latest value to a
        // new active observer.
        if (isResetTemplate) resetTemplate()
    }

    override fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
        // This is null if the adapter is of another class. selectItem below then falls back to -1
        // and no scroll happens.
        val adapter = templateAdapter as? TeamWalkTimeStampTemplateAdapter

        // Each emitted type replaces the shown template. The old view is removed first, then the
        // new one is inflated against templateParentView and attached to templateView.
        TemplateTypeLiveData.get().observe(viewLifecycleOwner) { templateType ->
            removeAllTemplate()
            // A type with no row in templateTypeInfos yields a null binding, so no view is added
            // and the template area stays empty.
            templateViewBinding = getTemplateBindingForType(layoutInflater, templateParentView, templateType!!)
            templateViewBinding?.root?.let { templateView.addView(it) }

            // A result of -1 is treated as no position.
            val selectItem = adapter?.selectItem(templateType) ?: -1
            // The strip scrolls to the selected thumbnail only while isTemplateTabVisible is false
            // and a position above -1 came back.
            if (!isTemplateTabVisible && selectItem > -1) {
                templateRecyclerView.scrollToPosition(selectItem)
            }

            // This runs after templateViewBinding already points at the new view, so any color
            // update it leads to reaches the new root rather than the removed one.
            TemplateColorLiveData.syncTemplateColor()
            // With no templateData the freshly inflated view keeps only the contents of its layout
            // file.
            templateData?.let {
                setTemplateData(templateViewBinding, it)
            }
        }

        // Besides swapping the moon icon, night mode marks the current template root as selected,
        // and day mode clears that state.
        TemplateColorLiveData.get().observe(viewLifecycleOwner) { isNightMode ->
            setNightIcon(isNightMode!!)
            templateViewBinding?.root?.apply {
                isSelected = isNightMode
            }
        }

        // The list shows only when there are two or more templates. For example, with
        // templates.size 1 and isShow true, the visibility passed on is false.
        TemplateListVisibilityLiveData.get().observe(viewLifecycleOwner) { isShow ->
            setTemplateVisibility(isShow && templates.size > 1)
        }

        // Any emission rebuilds the thumbnail list from templates and then re-posts the current or
        // default values through resetTemplate.
        TeamWalkTemplateUpdateLiveData.observe(viewLifecycleOwner) {
            updateTemplateList()
        }
    }

    /**
     * Does nothing when templates is empty. Each LiveData keeps its current value if it has one
     * and falls back to a default only when unset: night off, the first template, list shown. A
     * value is posted even when it is unchanged, so the observers run again on the main thread
     * later and the type observer rebuilds the view. The scroll to 0, by contrast, happens right
     * away.
     */
    override fun resetTemplate() {
        templates.firstOrNull()?.let {
            TemplateColorLiveData.get().run {
                postValue(value ?: false)
            }
            TemplateTypeLiveData.get().run {
                postValue(value ?: it.templateType)
            }
            TemplateListVisibilityLiveData.get().run {
                postValue(value ?: true)
            }
            templateRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * With one template or none there is nothing to choose from, so the caller's callback runs
     * instead of a toggle. Otherwise the default implementation inherited from TimeStampTemplate
     * does the toggle.
     */
    fun changeTemplateVisibility(onTemplateUnselectable: () -> Unit) {
        if (templates.size <= 1) {
            onTemplateUnselectable()
            return
        }
        super.changeTemplateVisibility()
    }

    /**
     * The icon arguments are ignored and replaced with the team-walk drawables, so callers cannot
     * pick other icons through this override.
     */
    override fun setTemplateVisibility(isShow: Boolean, onIcon: Int, offIcon: Int) {
        super.setTemplateVisibility(isShow, R.drawable.ic_tw_template_black, R.drawable.ic_tw_template_line_black)
    }

    /**
     * As with setTemplateVisibility, the passed icons are dropped in favor of the team-walk moon
     * drawables.
     */
    override fun setNightIcon(isNight: Boolean, onIcon: Int, offIcon: Int) {
        super.setNightIcon(isNight, R.drawable.ic_tw_moon_black, R.drawable.ic_tw_moon_line_black)
    }

    override fun getTemplateThumbnail(templateType: TimeStampTemplateType): Int {
        return getThumbnailResId(templateType)
    }

    fun getThumbnailResId(templateType: TimeStampTemplateType): Int {
        // Returns 0 when the type has no row in the table. Android never assigns 0 as a resource
        // id, so callers can test for it.
        return templateTypeInfos.find { it.type == templateType }?.thumbnailResId ?: 0
    }

    /**
     * The incoming names only filter the table; they do not order it. For example, [Time_CASE1,
     * Basic_CASE2, Other, Basic_CASE2] gives [TEMPLATE_TEAM_WALK_BASIC_2,
     * TEMPLATE_TEAM_WALK_TIME_1]: duplicates collapse, the unknown name is dropped, and table
     * order wins.
     */
    fun getTemplates(templateTypeNames: List<String>): ArrayList<TimeStampTemplateType> {
        // A set gives constant-time lookups while scanning the table. Matching is exact and
        // case-sensitive, so basic_case1 would not match Basic_CASE1.
        val templateTypeNamesSet = templateTypeNames.toSet()
        return templateTypeInfos
            .filter { templateTypeNamesSet.contains(it.name) }
            .map { it.type }
            .toArrayList()
    }

    /**
     * An interface has no backing field, so each implementer stores this value. templateOrder and
     * the type observer read it. Nothing in this interface reacts to a new value, so the shown
     * view is refilled only on the next type emission.
     */
    var templateData: TeamWalkTemplateViewData?

    private fun updateTemplateList() {
        val templateList = templates
        (templateAdapter as? TeamWalkTimeStampTemplateAdapter)?.updateItem(templateList)
        val recyclerView = templateRecyclerView
        // The strip is shown only with at least two templates, the same rule the visibility
        // observer applies.
        recyclerView.visible(templateList.size > 1)
        // A view's height is 0 until it has been laid out. Posting defers the read to a later
        // main-thread turn, after the visibility change has had a chance to be laid out, and then
        // stores the strip height in templateHeight.
        recyclerView.post {
            templateHeight = recyclerView.height.toFloat()
        }
        // Re-posts the current or default values so the shown template and the list state are
        // applied again against the new list.
        resetTemplate()
    }

    companion object {
        /**
         * Each of the 34 rows gives a type; the name matched by getTemplates and
         * needAppVersionUpdate; the layout inflated for that type; and its thumbnail drawable. Row
         * order is the order templateOrder returns. A new template needs a row here, a bind branch
         * in getTemplateViewBinding and a fill branch in setTemplateData, otherwise it shows empty
         * or not at all.
         */
        private val templateTypeInfos = listOf(
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_1, "Basic_CASE1", R.layout.layout_template_basic_1, R.drawable.img_tw_template_01),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_2, "Basic_CASE2", R.layout.layout_template_basic_2, R.drawable.img_tw_template_02),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_3, "Basic_CASE3", R.layout.layout_template_basic_3, R.drawable.img_tw_template_03),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_4, "Basic_CASE4", R.layout.layout_template_basic_4, R.drawable.img_tw_template_04),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_5, "Basic_CASE5", R.layout.layout_template_basic_5, R.drawable.img_tw_template_05),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_6, "Basic_CASE6", R.layout.layout_template_basic_6, R.drawable.img_tw_template_06),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_7, "Basic_CASE7", R.layout.layout_template_basic_7, R.drawable.img_tw_template_07),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_8, "Basic_CASE8", R.layout.layout_template_basic_8, R.drawable.img_tw_template_08),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_9, "Basic_CASE9", R.layout.layout_template_basic_9, R.drawable.img_tw_template_09),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_10, "Basic_CASE10", R.layout.layout_template_basic_10, R.drawable.img_tw_template_10),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_BASIC_11, "Basic_CASE11", R.layout.layout_template_basic_11, R.drawable.img_tw_template_11),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_1, "Location_CASE1", R.layout.layout_template_location_1, R.drawable.img_tw_template_location_01),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_2, "Location_CASE2", R.layout.layout_template_location_2, R.drawable.img_tw_template_location_02),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_3, "Location_CASE3", R.layout.layout_template_location_3, R.drawable.img_tw_template_location_03),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_4, "Location_CASE4", R.layout.layout_template_location_4, R.drawable.img_tw_template_location_04),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_5, "Location_CASE5", R.layout.layout_template_location_5, R.drawable.img_tw_template_location_05),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_6, "Location_CASE6", R.layout.layout_template_location_6, R.drawable.img_tw_template_location_06),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_7, "Location_CASE7", R.layout.layout_template_location_7, R.drawable.img_tw_template_location_07),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_LOCATION_8, "Location_CASE8", R.layout.layout_template_location_8, R.drawable.img_tw_template_location_08),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_1, "Walk_CASE1", R.layout.layout_template_step_1, R.drawable.img_tw_template_walk_01),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_2, "Walk_CASE2", R.layout.layout_template_step_2, R.drawable.img_tw_template_walk_02),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_3, "Walk_CASE3", R.layout.layout_template_step_3, R.drawable.img_tw_template_walk_03),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_4, "Walk_CASE4", R.layout.layout_template_step_4, R.drawable.img_tw_template_walk_04),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_5, "Walk_CASE5", R.layout.layout_template_step_5, R.drawable.img_tw_template_walk_05),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_6, "Walk_CASE6", R.layout.layout_template_step_6, R.drawable.img_tw_template_walk_06),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_STEP_7, "Walk_CASE7", R.layout.layout_template_step_7, R.drawable.img_tw_template_walk_07),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_1, "Time_CASE1", R.layout.layout_template_time_1, R.drawable.img_tw_template_time_01),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_2, "Time_CASE2", R.layout.layout_template_time_2, R.drawable.img_tw_template_time_02),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_3, "Time_CASE3", R.layout.layout_template_time_3, R.drawable.img_tw_template_time_03),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_4, "Time_CASE4", R.layout.layout_template_time_4, R.drawable.img_tw_template_time_04),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_5, "Time_CASE5", R.layout.layout_template_time_5, R.drawable.img_tw_template_time_05),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_6, "Time_CASE6", R.layout.layout_template_time_6, R.drawable.img_tw_template_time_06),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_7, "Time_CASE7", R.layout.layout_template_time_7, R.drawable.img_tw_template_time_07),
            TemplateTypeInfo(TimeStampTemplateType.TEMPLATE_TEAM_WALK_TIME_8, "Time_CASE8", R.layout.layout_template_time_8, R.drawable.img_tw_template_time_08),
        )

        /**
         * Returns null when the type has no row in templateTypeInfos, for example a type outside
         * these four team-walk families.
         */
        fun getTemplateBindingForType(
            layoutInflater: LayoutInflater,
            root: ViewGroup?,
            templateType: TimeStampTemplateType
        ): ViewDataBinding? {
            val templateTypeInfo = templateTypeInfos.find { it.type == templateType }
            return templateTypeInfo?.let {
                getTemplateViewBinding(layoutInflater, root, it)
            }
        }

        private fun getTemplateViewBinding(layoutInflater: LayoutInflater, root: ViewGroup?, templateInfo: TemplateTypeInfo): ViewDataBinding? {
            // The parent is passed only so the root gets matching layout params. With attachToRoot
            // false, adding the view is left to the caller; the type observer adds it to
            // templateView.
            val view = layoutInflater.inflate(templateInfo.layoutResId, root, false)
            // Each generated binding class expects the view inflated from its own layout, so a
            // row's layout and its branch here must change together. Any type without a branch
            // gives null, and the observer then shows no template.
            return when (templateInfo.type) {
                TEMPLATE_TEAM_WALK_BASIC_1 -> LayoutTemplateBasic1Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_2 -> LayoutTemplateBasic2Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_3 -> LayoutTemplateBasic3Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_4 -> LayoutTemplateBasic4Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_5 -> LayoutTemplateBasic5Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_6 -> LayoutTemplateBasic6Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_7 -> LayoutTemplateBasic7Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_8 -> LayoutTemplateBasic8Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_9 -> LayoutTemplateBasic9Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_10 -> LayoutTemplateBasic10Binding.bind(view)
                TEMPLATE_TEAM_WALK_BASIC_11 -> LayoutTemplateBasic11Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_1 -> LayoutTemplateLocation1Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_2 -> LayoutTemplateLocation2Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_3 -> LayoutTemplateLocation3Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_4 -> LayoutTemplateLocation4Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_5 -> LayoutTemplateLocation5Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_6 -> LayoutTemplateLocation6Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_7 -> LayoutTemplateLocation7Binding.bind(view)
                TEMPLATE_TEAM_WALK_LOCATION_8 -> LayoutTemplateLocation8Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_1 -> LayoutTemplateStep1Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_2 -> LayoutTemplateStep2Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_3 -> LayoutTemplateStep3Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_4 -> LayoutTemplateStep4Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_5 -> LayoutTemplateStep5Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_6 -> LayoutTemplateStep6Binding.bind(view)
                TEMPLATE_TEAM_WALK_STEP_7 -> LayoutTemplateStep7Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_1 -> LayoutTemplateTime1Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_2 -> LayoutTemplateTime2Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_3 -> LayoutTemplateTime3Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_4 -> LayoutTemplateTime4Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_5 -> LayoutTemplateTime5Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_6 -> LayoutTemplateTime6Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_7 -> LayoutTemplateTime7Binding.bind(view)
                TEMPLATE_TEAM_WALK_TIME_8 -> LayoutTemplateTime8Binding.bind(view)
                else -> null
            }
        }

        /**
         * Fills whichever binding is passed according to its concrete class. The same data drives
         * every layout, and each branch sets only the fields its layout shows. A binding of any
         * other class is left untouched.
         */
        fun setTemplateData(viewBiding: ViewBinding?, data: TeamWalkTemplateViewData) {
            // Builds a Joda DateTime in the device's default time zone. All four strings use
            // Locale.ENGLISH, so the marker is AM or PM whatever the device language. The date
            // comes out as a four-digit year, two-digit month and two-digit day joined by hyphens.
            val dt = DateTime(data.currentTime)
            val viewDate = dt.toString("yyyy-MM-dd", Locale.ENGLISH)
            // hh is a 12-hour clock running from 01 to 12. For example, 14:05 gives viewTime
            // 02:05, viewTimeMeridiem1 02:05 PM and viewTimeMeridiem2 PM, while 00:30 gives 12:30
            // and AM.
            val viewTime = dt.toString("hh:mm", Locale.ENGLISH)
            val viewTimeMeridiem1 = dt.toString("hh:mm a", Locale.ENGLISH)
            val viewTimeMeridiem2 = dt.toString("a", Locale.ENGLISH)

            // A null binding, such as one for a type without a row, ends here with nothing set.
            viewBiding ?: return
            when (viewBiding) {
                is LayoutTemplateBasic1Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                    }
                }
                is LayoutTemplateBasic2Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        // Some layouts show the challenge title as a hashtag: a title Walk becomes
                        // #Walk. Others take the title as it is.
                        tvChallengeName.text = "#${data.challengeTitle}"
                        // Only layouts with an ivCustomerLogo load the logo, each through setLogo
                        // with the same size and corner radius.
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateBasic3Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateBasic4Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateBasic5Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvNickname.text = data.userNickname
                    }
                }
                is LayoutTemplateBasic6Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        tvFree.text = data.customText
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateBasic7Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        tvNickname.text = data.userNickname
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateBasic8Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvNickname.text = data.userNickname
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateBasic9Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        tvNickname.text = data.userNickname
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateBasic10Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvNickname.text = data.userNickname
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateBasic11Binding -> {
                    // Nothing is set for this layout, so it shows only what its layout file holds.
                    viewBiding.apply {
                    }
                }
                is LayoutTemplateStep1Binding -> {
                    viewBiding.apply {
                        // The step count goes both to cpvStep.value and, as plain digits, to
                        // tvStep. For example, 8500 steps gives the text 8500.
                        cpvStep.value = data.steps
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        tvStep.text = data.steps.toString()
                    }
                }
                is LayoutTemplateStep2Binding ->  {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvStep.text = data.steps.toString()
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateStep3Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = data.challengeTitle
                        // A fixed unit suffix follows the count. Here it has no space before it,
                        // while Step4 and Step7 put one space before it, so 8500 renders as the
                        // digits either run into or spaced from the suffix.
                        tvStep.text = "${data.steps.toString()}걸음"
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateStep4Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvStep.text = "${data.steps.toString()} 걸음"
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateStep5Binding -> {
                    viewBiding.apply {
                        cpvStep.value = data.steps
                        tvDate.text = viewDate
                        // Step5 is the only step layout that also shows the time, in the combined
                        // hh:mm a form.
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = data.challengeTitle
                        tvStep.text = data.steps.toString()
                    }
                }
                is LayoutTemplateStep6Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvNickname.text = data.userNickname
                        tvChallengeName.text = data.challengeTitle
                        tvStep.text = data.steps.toString()
                    }
                }
                is LayoutTemplateStep7Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvStep.text = "${data.steps.toString()} 걸음"
                        tvFree.text = data.customText
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateLocation1Binding -> {
                    viewBiding.apply {
                        // Location1 and Location5 put the two address parts in separate views. The
                        // other location layouts join them with one space into tvAddress.
                        tvAddress1.text = data.address
                        tvAddress2.text = data.subAddress
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                    }
                }
                is LayoutTemplateLocation2Binding -> {
                    viewBiding.apply {
                        // An address A with subAddress B is shown as A B.
                        tvAddress.text = "${data.address} ${data.subAddress}"
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateLocation3Binding -> {
                    viewBiding.apply {
                        tvAddress.text = "${data.address} ${data.subAddress}"
                        tvDate.text = viewDate
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateLocation4Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvFree.text = data.customText
                        tvChallengeName.text = data.challengeTitle
                        tvAddress.text = "${data.address} ${data.subAddress}"
                    }
                }
                is LayoutTemplateLocation5Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        // Location5 is the only location layout that also shows the time, using
                        // the combined 12-hour form with its marker.
                        tvTime.text = viewTimeMeridiem1
                        tvAddress1.text = data.address
                        tvAddress2.text = data.subAddress
                        tvChallengeName.text = "#${data.challengeTitle}"
                    }
                }
                is LayoutTemplateLocation6Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvNickname.text = data.userNickname
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvAddress.text = "${data.address} ${data.subAddress}"
                    }
                }
                is LayoutTemplateLocation7Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvFree.text = data.customText
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvAddress.text = "${data.address} ${data.subAddress}"
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateLocation8Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvFree.text = data.customText
                        tvChallengeName.text = data.challengeTitle
                        tvAddress.text = "${data.address} ${data.subAddress}"
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateTime1Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        // Time1 and Time2 show the clock and the AM/PM marker in separate views.
                        // Time3 to Time8 use the combined hh:mm a string in tvTime.
                        tvTime.text = viewTime
                        tvMeridiem.text = viewTimeMeridiem2
                        tvChallengeName.text = data.challengeTitle
                    }
                }
                is LayoutTemplateTime2Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTime
                        tvMeridiem.text = viewTimeMeridiem2
                        tvChallengeName.text = data.challengeTitle
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateTime3Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = "#${data.challengeTitle}"
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateTime4Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateTime5Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = data.challengeTitle
                        tvFree.text = data.customText
                    }
                }
                is LayoutTemplateTime6Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvNickname.text = data.userNickname
                    }
                }
                is LayoutTemplateTime7Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = "#${data.challengeTitle}"
                        tvFree.text = data.customText
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
                is LayoutTemplateTime8Binding -> {
                    viewBiding.apply {
                        tvDate.text = viewDate
                        tvTime.text = viewTimeMeridiem1
                        tvChallengeName.text = data.challengeTitle
                        tvFree.text = data.customText
                        setLogo(ivCustomerLogo, data.logoUrl)
                    }
                }
            }
        }

        /**
         * Loads url into view at a fixed square size given by Utils.dpToPx(56), with corners
         * rounded by Utils.dpToPx(8). Glide ties the request to view.context and sets the image
         * once the load finishes.
         */
        private fun setLogo(view: ImageView, url: String?) {
            val logoSize = Utils.dpToPx(56)
            val roundedCornerRadius = Utils.dpToPx(8)
            Glide.with(view.context)
                .load(url)
                .override(logoSize)
                .transform(RoundedCorners(roundedCornerRadius))
                .into(view)
        }

        // An update is needed only when none of the given templates is known to this version.
        fun needAppVersionUpdate(templateList: List<String>): Boolean {
            // Returns false at the first name the table knows and true only when none match. For
            // example, [Basic_CASE1, Unknown] gives false, [Unknown] gives true, and an empty list
            // also gives true.
            templateList.forEach {
                if (templateTypeInfos.any { info -> info.name == it }) {
                    return false
                }
            }
            return true
        }

        fun needLocation(templateList: List<String>): Boolean {
            templateList.forEach {
                // A case-sensitive substring test on the raw names that does not consult
                // templateTypeInfos. Location_CASE3 returns true at once, a name outside the table
                // such as Location_CASE9 also counts, location_case3 does not, and an empty list
                // gives false.
                if (it.contains("Location")) {
                    return true
                }
            }
            return false
        }
    }

}
