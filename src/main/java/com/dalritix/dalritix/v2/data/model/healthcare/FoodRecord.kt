/*
 * Holds one food entry with serving sizes, calories and a ratio that scales them, builds a
 * one-line description from these, and makes the entry Parcelable. writeToParcel and CREATOR must
 * handle the eleven constructor fields in the same order. emptyItem and isEmptyItem together mark
 * a placeholder record.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import android.os.Parcel
import android.os.Parcelable
import com.dalritix.dalritix.util.Utils
import java.text.DecimalFormat

data class FoodRecord (
    var id: Int = -1,
    var name: String = "",
    var brandName: String = "",
    var approved: Boolean = false,
    var calories: Float = 0f,
    var servingAmountKor: Float = 0f,
    var servingUnitKor: String = "",
    var servingAmount: Float = 0f,
    var servingUnit: String = "",
    var ratio: Float = 1f,    // 음식량 비율
    var isChecked: Boolean = false) : Parcelable {

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros. For example, brand "A",
     * servingAmountKor 1 "x", servingAmount 200 "g", ratio 1.5 and calories 301 give
     * "A·1.5x(300g)·", then 451 (toInt truncates 451.5) through Utils.numberFormat, then "kcal".
     */
    val foodDescription : String
        get() {
            val df = DecimalFormat("#.##")
            val sb = StringBuilder()
            if (brandName.isNotEmpty()) {
                sb.append("$brandName·")
            }
            if (servingAmountKor > 0f) {
                sb.append(df.format(ratio * servingAmountKor) + servingUnitKor)
            }
            val formatted = df.format(servingAmount * ratio)
            // The metric serving is always appended, in parentheses only when a Korean serving
            // comes before it.
            if (servingAmountKor > 0f) {
                sb.append("($formatted$servingUnit)")
            } else {
                sb.append(formatted + servingUnit)
            }

            if (calories > 0f) {
                sb.append("·" + Utils.numberFormat((calories * ratio).toInt()) + "kcal")
            }

            return sb.toString()
        }

    /**
     * Only id, name and brandName are compared, so the other fields do not affect the result.
     */
    val isEmptyItem: Boolean
        get() = id == -1 && name == "" && brandName == ""

    companion object {
        /**
         * This is a getter, so each access builds a new instance.
         */
        val emptyItem: FoodRecord
            get() {
                return FoodRecord(
                    id = -1,
                    name = "",
                    brandName = ""
                )
            }

        @JvmField
        val CREATOR: Parcelable.Creator<FoodRecord> = object : Parcelable.Creator<FoodRecord> {
            override fun createFromParcel(`in`: Parcel): FoodRecord {
                // Reads must follow writeToParcel's order exactly. Each !! relies on the non-null
                // string properties having been written.
                return FoodRecord(`in`.readInt(), `in`.readString()!!, `in`.readString()!!, `in`.readInt() != 0, `in`.readFloat(), `in`.readFloat(), `in`.readString()!!, `in`.readFloat(), `in`.readString()!!, `in`.readFloat(), `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<FoodRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(brandName)
        // Booleans are written as 1 or 0, and any non-zero int is read back as true.
        dest.writeInt(if (approved) 1 else 0)
        dest.writeFloat(calories)
        dest.writeFloat(servingAmountKor)
        dest.writeString(servingUnitKor)
        dest.writeFloat(servingAmount)
        dest.writeString(servingUnit)
        dest.writeFloat(ratio)
        dest.writeInt(if (isChecked) 1 else 0)
    }
}
