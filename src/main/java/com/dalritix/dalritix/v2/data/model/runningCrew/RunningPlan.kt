/*
 * Holds a plan model that is built from API responses (PlanData and its list and single wrappers)
 * or from database section entities, and can be turned back into SectionEntity and
 * SectionMuteEntity rows. API conversion replaces nulls with empty strings, a tap of -1, a section
 * target of "0.0" or empty lists, so the computed getters below never deal with null. The getters
 * build display text, icon and background resources and total minutes from target, keywords,
 * typeDetail, sections and the mutable isExpanded flag. Sections carry separate woman and man mute
 * interval lists. When these are stored, each section's woman rows come before its man rows.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.api.runningCrew.response.PlanData
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanListResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanResponse
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionMuteEntity
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * target is a numeric string read as minutes by several getters below. contents holds nested
 * sub-plans of the same type. isExpanded is UI state that switches arrowIconRes and
 * subPlanBackgroundRes.
 */
data class RunningPlan(
    var id: Int,
    var imageUrl: String, // https://
    var type: String,
    var typeDetail: String,
    var purposeType: String, // 러닝
    var title: String, // 자유러닝 진행하기
    var target: String, // 0
    var summary: String,
    var description: String,
    var tap: Int,
    var keywords: ArrayList<String> = ArrayList(),
    var sections: ArrayList<Section>,
    var contents: ArrayList<RunningPlan> = ArrayList(),
    var isExpanded: Boolean = false
) {
    companion object {
        /**
         * Fixed list of three plans whose sections and contents are empty, so totalTime is 0,
         * totalTimeStr is "" and isArrowVisible is false for each of them.
         */
        fun defaultMainPlanData(): List<RunningPlan> {
            return listOf(
                RunningPlan(
                    20,
                    "https://static.runplan.example/runningcrew/default/goal/free_running.webp",
                    "FREE_DISTANCE",
                    "",
                    "러닝",
                    "자유러닝 진행하기",
                    "0",
                    "내 맘대로 자유롭게 달리면서\n건강까지 함께 챙겨요",
                    "",
                    1,
                    arrayListOf("달리기", "자유러닝"),
                    arrayListOf()
                ), RunningPlan(
                    24,
                    "https://static.runplan.example/runningcrew/default/goal/step_walk.webp",
                    "PLAN",
                    "STEP_WALK",
                    "걷기",
                    "매일 걷기 습관",
                    "0",
                    "하루하루 꾸준히 걷기로\n건강한 습관을 형성해요",
                    "",
                    1,
                    arrayListOf("걷기", "건강습관"),
                    arrayListOf()
                ), RunningPlan(
                    32,
                    "https://static.runplan.example/runningcrew/default/goal/purpose_diet.webp",
                    "PLAN",
                    "PURPOSE_DIET",
                    "다이어트",
                    "다이어트 러닝",
                    "0",
                    "러닝하며 다이어트 꿀팁 듣고 적용해봐요",
                    "",
                    2,
                    arrayListOf("식이요법", "다이어트"),
                    arrayListOf()
                )
            )
        }

        /**
         * A missing target becomes "0.0" and a missing fileName becomes "". position, totalSize,
         * mute and isEnable keep their defaults here, and the API section's mute data is not
         * copied.
         */
        fun toSections(sections: List<PlanData.Section>): List<Section> {
            val arrayList = arrayListOf<Section>()
            sections.forEach { data ->
                arrayList.add(
                    Section(
                        data.type,
                        data.target ?: "0.0",
                        data.fileName ?: ""
                    )
                )
            }
            return arrayList
        }

        /**
         * Recurses through data.contents, so the nesting depth matches the response. A null
         * contents list ends the recursion with an empty list. A null plan target becomes "",
         * unlike the "0.0" that toSections uses for sections.
         */
        private fun toContents(content: List<PlanData>): ArrayList<RunningPlan> {
            val arrayList = arrayListOf<RunningPlan>()
            content.forEach { data ->
                arrayList.add(
                    RunningPlan(
                        data.id,
                        data.imageUrl ?: "",
                        data.type ?: "",
                        data.typeDetail ?: "",
                        data.purposeType ?: "",
                        data.title ?: "",
                        data.target ?: "",
                        data.summary ?: "",
                        data.description ?: "",
                        data.tap ?: -1,
                        data.keywords ?: arrayListOf(),
                        data.sections?.let { toSections(it) }?.toArrayList() ?: arrayListOf(),
                        toContents(data.contents ?: arrayListOf())
                    )
                )
            }
            return arrayList.toArrayList()
        }

        /**
         * A null response or a null result both give an empty list rather than null.
         */
        fun toRunningPlanList(response: RunningPlanListResponse?): ArrayList<RunningPlan> {
            val arraylist: ArrayList<RunningPlan> = arrayListOf()
            response?.let { data ->
                data.result?.let { list ->
                    arraylist.addAll(toContents(list))
                }
            }
            return arraylist
        }

        /**
         * Returns null when either the response or its result is null. Inside the nested run
         * blocks, unqualified names such as id and title refer to fields of result. The mapping
         * matches toContents, including the recursive conversion of contents.
         */
        fun toRunningPlan(response: RunningPlanResponse?): RunningPlan? {
            return response?.run {
                result?.run {
                    RunningPlan(
                        id,
                        imageUrl ?: "",
                        type ?: "",
                        typeDetail ?: "",
                        purposeType ?: "",
                        title ?: "",
                        target ?: "",
                        summary ?: "",
                        description ?: "",
                        tap ?: -1,
                        keywords ?: arrayListOf(),
                        sections?.let { toSections(it) }?.toArrayList() ?: arrayListOf(),
                        toContents(contents ?: arrayListOf())
                    )
                }
            }
        }

        /**
         * Gives each section its index and the list size; three entities become positions 0, 1 and
         * 2, each with totalSize 3. mute stays null and isEnable stays false.
         */
        fun toSectionsFromEntities(sectionEntities: List<SectionEntity>): List<Section> {
            val count = sectionEntities.size
            return sectionEntities.mapIndexed { index, entity ->
                Section(entity.type, entity.target, entity.fileName, index, count)
            }
        }

        /**
         * Keeps the order of the input sections. Every entity gets id 0, the same planDetail value
         * and its own DateTime.now in UTC.
         */
        fun toSectionEntitiesFromSection(planDetail: String, sections: List<Section>): List<SectionEntity> {
            val arrayList = arrayListOf<SectionEntity>()
            sections.forEach { section ->
                arrayList.add(
                    SectionEntity(
                        0,
                        planDetail,
                        section.type,
                        section.target,
                        section.fileName,
                        DateTime.now(DateTimeZone.UTC)
                    )
                )
            }
            return arrayList
        }
    }

    /**
     * Keywords ["달리기", "자유러닝"] give "#달리기 #자유러닝"; an empty keyword list gives "".
     */
    val hashs: String
        get() = keywords.joinToString(" ") { "#$it" }
    val arrowIconRes: Int
        get() = if (isExpanded) R.drawable.ic_arrowup_gray_4 else R.drawable.ic_arrowdown_gray_4
    val isArrowVisible: Boolean
        get() = contents.isNotEmpty()
    /**
     * Recomputed from typeDetail on every access, so changing typeDetail changes the getters that
     * depend on it.
     */
    val runningType: RunningType
        get() = RunningType.toRunningType(typeDetail)
    /**
     * A new array is built on every access; it is used only by runningStepTitle.
     */
    private val skillUpTypes: Array<RunningType.PLAN>
        get() = arrayOf(
            RunningType.PLAN.STEP_RUN_SHORT_3_MIN,
            RunningType.PLAN.STEP_RUN_SHORT_5_MIN,
            RunningType.PLAN.STEP_RUN_MIDDLE,
            RunningType.PLAN.STEP_RUN_LONG
        )
    /**
     * Only the four skill-up types get a minutes prefix. Target "5.0" with title "X" gives "5분 X",
     * and a target that cannot be parsed gives "0분 X".
     */
    val runningStepTitle: String
        get() = if (skillUpTypes.contains(runningType)) {
            "${target.toDoubleOrNull()?.toInt() ?: 0}분 $title"
        } else {
            title
        }
    /**
     * The value is truncated, not rounded: "12.7" gives "12분". An empty or non-numeric target
     * gives "".
     */
    val normalTotalTime: String
        get() = target.toDoubleOrNull()?.let { time ->
            "${time.toInt()}분"
        } ?: ""
    val totalTimeStr: String
        get() {
            // totalTime adds every section target as minutes, except STRETCH and COOLDOWN sections
            // whose running type has them disabled. The sum is taken as a double and truncated
            // only once: targets 0.5, 0.5 and 0.7 add up to 1.7, which gives 1. Targets that
            // cannot be parsed count as 0.
            val total: Int = totalTime
            // A total of zero, for example when there are no sections, gives an empty string
            // instead of "0분".
            return if (total > 0) "${total}분" else ""
        }

    // Stretch and cooldown sections only count when they are enabled for this running type
    val totalTime: Int
        get() = sections.filter { section ->
            (section.type == "STRETCH" && RunningUtils.isStretchEnabled(runningType))
                    || (section.type == "COOLDOWN" && RunningUtils.isCoolDownEnabled(runningType))
                    || !arrayOf("STRETCH", "COOLDOWN").contains(section.type)
        }.sumOf { section ->
            section.target.toDoubleOrNull() ?: 0.0
        }.toInt()
    val subPlanIconRes: Int
        get() = RunningUtils.getSubPlanIconRes(typeDetail, false)
    val subPlanDetailIconRes: Int
        get() = RunningUtils.getSubPlanIconRes(typeDetail, true)
    /**
     * The target is truncated before formatting, so "3.5" passes 3 to the minutes format resource.
     * A non-numeric target gives "".
     */
    val subPlanTime: String
        get() = target.toDoubleOrNull()?.let { time ->
            String.format(DalriTixApp.string(R.string.running_crew_minutes_format), time.toInt())
        } ?: ""
    /**
     * Uses the same isExpanded flag as arrowIconRes, so the arrow and the background change
     * together.
     */
    val subPlanBackgroundRes: Int
        get() = if (isExpanded) R.drawable.shape_rect12_ff5b37 else R.drawable.shape_rect12_ececec

    /**
     * position and totalSize are set only when a section is built from entities. The default -1
     * and 0 remain for sections that come from the API.
     */
    data class Section(
        var type: String, // WALK_SLOW, WALK_FAST, STRETCH, RUN_SLOW, RUN_FAST,..
        var target: String, // 0.5(minutes)...
        var fileName: String,
        var position: Int = -1,
        var totalSize: Int = 0,
        var mute: Mute? = null,
        var isEnable: Boolean = false
    ) {
        data class Mute(
            var woman: ArrayList<Info>,
            var man: ArrayList<Info>
        ) {
            data class Info(
                var typeDetail: String,
                var type: String,
                var fileName: String,
                var start: Long,
                var end: Long,
                var duration: Long
            ) {
                companion object {
                    /**
                     * The lambda never returns null, so every entity produces one Info, in the
                     * same order.
                     */
                    fun toSectionMuteInfoListFromEntities(sectionMuteEntities: List<SectionMuteEntity>): List<Info> {
                        return sectionMuteEntities.mapNotNull { entity ->
                            Info(
                                entity.typeDetail,
                                entity.type,
                                entity.fileName,
                                entity.start,
                                entity.end,
                                entity.duration
                            )
                        }
                    }
                    /**
                     * Picks the woman or the man list; a null mute gives an empty list. type and
                     * fileName come from the section, and typeDetail comes from the parameter, not
                     * from each Info. Only start, end and duration are copied from the Info.
                     */
                    fun toSectionMuteEntitiesFromSectionMuteInfoList(
                        typeDetail: String,
                        section: Section,
                        isWoman: Boolean
                    ): List<SectionMuteEntity> {
                        return section.mute?.run {
                            if (isWoman) woman else man
                        }?.map {
                            SectionMuteEntity(
                                typeDetail = typeDetail,
                                type = section.type,
                                fileName = section.fileName,
                                isWoman = isWoman,
                                start = it.start,
                                end = it.end,
                                duration = it.duration,
                                created = DateTime.now(DateTimeZone.UTC)
                            )
                        } ?: emptyList()
                    }
                    /**
                     * Rows are grouped by section, with woman before man: section 1 woman, section
                     * 1 man, section 2 woman, and so on.
                     */
                    fun toSectionMuteEntitiesFromSectionList(typeDetail: String, sections: List<Section>): List<SectionMuteEntity> {
                        val muteEntityList = arrayListOf<SectionMuteEntity>()
                        sections.forEach { section ->
                            muteEntityList.addAll(
                                toSectionMuteEntitiesFromSectionMuteInfoList(typeDetail, section, true)
                            )
                            muteEntityList.addAll(
                                toSectionMuteEntitiesFromSectionMuteInfoList(typeDetail, section, false)
                            )
                        }
                        return muteEntityList
                    }
                }
            }
            companion object {
                /**
                 * Both lists are built from the same API section, and each Info is stamped with
                 * the given typeDetail and the section's type and fileName.
                 */
                fun toMuteFromPlanData(typeDetail: String, section: PlanData.Section): Mute {
                    return Mute(
                        toMuteInfoList(typeDetail, section, true),
                        toMuteInfoList(typeDetail, section, false)
                    )
                }
                /**
                 * A null mute or a null list for the chosen gender gives an empty list. A null
                 * start, end or duration becomes 0L.
                 */
                private fun toMuteInfoList(typeDetail: String, section: PlanData.Section, isWoman: Boolean): ArrayList<Info> {
                    return section.mute?.run {
                        (if (isWoman) woman else man)?.map { info ->
                            Info(
                                typeDetail,
                                section.type,
                                section.fileName,
                                info.start?.toLong() ?: 0L,
                                info.end?.toLong() ?: 0L,
                                info.duration?.toLong() ?: 0L
                            )
                        }?.toArrayList()
                    } ?: arrayListOf()
                }
            }
        }
        val isStretchSection: Boolean
            get() = type == "STRETCH"
        val isCoolDownSection: Boolean
            get() = type == "COOLDOWN"
        /**
         * Any type not listed here, including an empty one, gives an empty title.
         */
        val sectionTitle: String
            get() = when (type) {
                "WALK_SLOW" -> "천천히 걷기"
                "WALK_FAST" -> "빨리 걷기"
                "STRETCH" -> "스트레칭"
                "RUN_SLOW" -> "천천히 달리기"
                "RUN_FAST" -> "빨리 달리기"
                "RUN" -> "달리기"
                "COOLDOWN" -> "쿨다운"
                "WALK" -> "걷기"
                else -> ""
            }
        /**
         * Truncates like the plan getters: "1.5" gives "1분", and a target that cannot be parsed
         * gives "0분".
         */
        val sectionTime: String
            get() = String.format("%d분", target.toDoubleOrNull()?.toInt() ?: 0)
        /**
         * Converts minutes to milliseconds before truncating: "0.5" gives 30000 and "1.25" gives
         * 75000. A non-numeric target gives 0.
         */
        val sectionTimeMillis: Long
            get() = target.toDoubleOrNull()?.run {
                (this * 60000).toLong()
            } ?: 0L
        /**
         * Every type other than STRETCH and COOLDOWN counts as running, including types
         * sectionTitle does not know.
         */
        val isRunningSection: Boolean
            get() = type != "STRETCH" && type != "COOLDOWN"
    }
}
