/*
 * Maps each of ten timestamp templates to a thumbnail drawable and a layout, and fills that layout
 * with one user's program results. A caller inflates the view for a chosen constant through
 * getTemplateViewBinding, attaches the returned root itself, then passes the binding and a
 * CashHomtTimeStampUserData to the companion bind. bind picks its branch from the runtime binding
 * class, not from the enum constant. The two methods stay in step only because each constant
 * inflates its own binding type. The date formatters live in the companion and are reused across
 * calls.
 */
package com.dalritix.cashhomt.feature.timestamp.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.util.CashHomtCommonUtil
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate01Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate02Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate03Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate04Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate05Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate06Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate07Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate08Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate09Binding
import com.dalritix.cashhomt.databinding.LayoutCashHomtTimestampTemplate10Binding
import java.util.Locale
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * thumbNailRes is a drawable id for each template; values() returns the constants in this declared
 * order, so reordering them changes both ordinal and position in values().
 */
enum class CashHomtTimeStampTemplateType(val thumbNailRes: Int) {
    TEMPLATE_01(R.drawable.cashhomt_thumbnail_1),
    TEMPLATE_02(R.drawable.cashhomt_thumbnail_2),
    TEMPLATE_03(R.drawable.cashhomt_thumbnail_3),
    TEMPLATE_04(R.drawable.cashhomt_thumbnail_4),
    TEMPLATE_05(R.drawable.cashhomt_thumbnail_5),
    TEMPLATE_06(R.drawable.cashhomt_thumbnail_6),
    TEMPLATE_07(R.drawable.cashhomt_thumbnail_7),
    TEMPLATE_08(R.drawable.cashhomt_thumbnail_8),
    TEMPLATE_09(R.drawable.cashhomt_thumbnail_9),
    TEMPLATE_10(R.drawable.cashhomt_thumbnail_10);

    /**
     * Inflates with attachToRoot false, so root, which may be null, only supplies layout params,
     * and the caller must add binding.root to a parent itself. The when is an expression that
     * covers every constant, so adding a constant without a matching branch fails to compile.
     */
    fun getTemplateViewBinding(layoutInflater: LayoutInflater, root: ViewGroup?): ViewBinding {
        return when (this) {
            TEMPLATE_01 -> {
                LayoutCashHomtTimestampTemplate01Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_01, root, false)
                )
            }
            TEMPLATE_02 -> {
                LayoutCashHomtTimestampTemplate02Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_02, root, false)
                )
            }
            TEMPLATE_03 -> {
                LayoutCashHomtTimestampTemplate03Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_03, root, false)
                )
            }
            TEMPLATE_04 -> {
                LayoutCashHomtTimestampTemplate04Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_04, root, false)
                )
            }
            TEMPLATE_05 -> {
                LayoutCashHomtTimestampTemplate05Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_05, root, false)
                )
            }
            TEMPLATE_06 -> {
                LayoutCashHomtTimestampTemplate06Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_06, root, false)
                )
            }
            TEMPLATE_07 -> {
                LayoutCashHomtTimestampTemplate07Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_07, root, false)
                )
            }
            TEMPLATE_08 -> {
                LayoutCashHomtTimestampTemplate08Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_08, root, false)
                )
            }
            TEMPLATE_09 -> {
                LayoutCashHomtTimestampTemplate09Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_09, root, false)
                )
            }
            TEMPLATE_10 -> {
                LayoutCashHomtTimestampTemplate10Binding.bind(
                    layoutInflater.inflate(R.layout.layout_cash_homt_timestamp_template_10, root, false)
                )
            }
        }
    }

    companion object {
        /**
         * Joda formatters are immutable and thread-safe, so one instance per pattern is shared by
         * every bind call. This pattern prints only digits and dots: a four-digit year, then a
         * two-digit month and a two-digit day. The default locale therefore does not change its
         * output.
         */
        private val shortDateTimeFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy.MM.dd")
        /**
         * Prints the unpadded day, a comma, the full month name and, after a line break, the year.
         * Locale.ENGLISH keeps the month name in English whatever the device locale is. Only
         * template 06 uses this formatter.
         */
        private val longDateTimeFormat: DateTimeFormatter =
            DateTimeFormat.forPattern("d, MMMM\nyyyy").withLocale(Locale.ENGLISH)

        /**
         * 타임스탬프 데이터를 각 템플릿 뷰에 바인드
         *
         * @param binding ViewBinding
         * @param data CashHomtTimeStampUserData
         */
        fun bind(binding: ViewBinding, data: CashHomtTimeStampUserData) {
            // Every display string is built once up front, even though each template shows only a
            // subset. Views whose names end in Value get bare numbers, and the other views get
            // formatted resource strings.
            val resources = binding.root.resources
            val programCompletedDateShort = shortDateTimeFormat.print(data.programCompletedDate)
            val programCompletedDateLong = longDateTimeFormat.print(data.programCompletedDate)
            val programName = data.programName
            // Resource string that takes the program name as a format argument; only template 08
            // shows it, and the other templates use programName as is.
            val programNameTitle = resources.getString(
                R.string.cash_homt_time_stamp_program_name,
                data.programName
            )
            // programCount is just the number, for Value views, while programCountAction passes
            // the same Int into a format string for views that show a labelled count.
            val programCount = data.programCount.toString()
            val programCountAction = resources.getString(
                R.string.cash_homt_time_stamp_program_count_action_format,
                data.programCount
            )
            val programKcal = data.programKcal.toString()
            val programKcalAction = resources.getString(
                R.string.cash_homt_time_stamp_program_kcal,
                data.programKcal
            )
            // Two renderings of programTotalTime in milliseconds: a minute count as plain text for
            // tvProgramTotalTimeValue in templates 04 and 07, and a formatted time string for
            // every other template.
            val programTotalTimeMinutes =
                CashHomtCommonUtil.millisecondsToMinutes(data.programTotalTime).toString()
            val programTotalTime =
                CashHomtCommonUtil.millisecondsToTimeFormat(data.programTotalTime)

            // Dispatch is on the binding's class, and the when has no else branch, so any
            // ViewBinding other than these ten passes through untouched and without error.
            when (binding) {
                is LayoutCashHomtTimestampTemplate01Binding -> {
                    // Templates 01 and 09 set the same five views with the same values.
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramName.text = programName
                        tvProgramCount.text = programCountAction
                        tvProgramTotalTime.text = programTotalTime
                        tvProgramKcal.text = programKcalAction
                    }
                }
                is LayoutCashHomtTimestampTemplate02Binding -> {
                    // Template 02 shows neither the date nor the program name, only count, total
                    // time and kcal.
                    binding.apply {
                        tvProgramCount.text = programCountAction
                        tvProgramTotalTime.text = programTotalTime
                        tvProgramKcal.text = programKcalAction
                    }
                }
                is LayoutCashHomtTimestampTemplate03Binding -> {
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramName.text = programName
                        tvProgramCount.text = programCountAction
                        tvProgramTotalTime.text = programTotalTime
                        tvProgramKcalValue.text = programKcal
                    }
                }
                is LayoutCashHomtTimestampTemplate04Binding -> {
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramName.text = programName
                        tvProgramTotalTimeValue.text = programTotalTimeMinutes
                        tvProgramCount.text = programCountAction
                        tvProgramKcal.text = programKcalAction
                    }
                }
                is LayoutCashHomtTimestampTemplate05Binding -> {
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramName.text = programName
                        tvProgramCountValue.text = programCount
                        tvProgramTotalTime.text = programTotalTime
                        tvProgramKcal.text = programKcalAction
                    }
                }
                is LayoutCashHomtTimestampTemplate06Binding -> {
                    binding.apply {
                        tvProgramName.text = programName
                        // This is the only template that uses the long English date; the embedded
                        // line break puts the year on its own line.
                        tvProgramCompletedDate.text = programCompletedDateLong
                    }
                }
                is LayoutCashHomtTimestampTemplate07Binding -> {
                    // Template 07 shows no program name, only bare numbers beside the short date.
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramCountValue.text = programCount
                        tvProgramTotalTimeValue.text = programTotalTimeMinutes
                        tvProgramKcalValue.text = programKcal
                    }
                }
                is LayoutCashHomtTimestampTemplate08Binding -> {
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        // Uses the formatted title string instead of the raw program name.
                        tvProgramName.text = programNameTitle
                        tvProgramCount.text = programCountAction
                        tvProgramTotalTime.text = programTotalTime
                        tvProgramKcal.text = programKcalAction
                    }
                }
                is LayoutCashHomtTimestampTemplate09Binding -> {
                    binding.apply {
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramName.text = programName
                        tvProgramCount.text = programCountAction
                        tvProgramTotalTime.text = programTotalTime
                        tvProgramKcal.text = programKcalAction
                    }
                }
                is LayoutCashHomtTimestampTemplate10Binding -> {
                    binding.apply {
                        // Template 10 shows only the date and the program name.
                        tvProgramCompletedDate.text = programCompletedDateShort
                        tvProgramName.text = programName
                    }
                }
            }
        }
    }
}
