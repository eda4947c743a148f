/*
 * Holds one transaction for display and passes it between Android components as a Parcelable. The
 * extension functions build it from API responses, filling any missing field with an empty string,
 * zero, the current time or the unknown status. writeToParcel and createFromParcel must handle the
 * same fields in the same order.
 */
package com.dalritix.dalritix.v2.data.model.fairy.transaction

import android.os.Parcel
import android.os.Parcelable
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionListResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionResponse
import java.text.SimpleDateFormat
import java.util.Date

data class Transaction(
    val accrualDueDate: String,
    val businessId: String,
    val businessImageUrl: String,
    val businessName: String,
    val point: Int,
    val transactionId: String,
    val orderId: String,
    val status: TransactionStatus,
    val paymentDate: Date
): Parcelable {
    /**
     * The formatters belong to each instance and are not parcelled. They use the default locale
     * and time zone. For example, 5 March 2024 formats as "24.03.05".
     */
    private val formatYYMMDD = SimpleDateFormat("yy.MM.dd")
    val formattedPaymentDateYYMMDD: String
        get() = formatYYMMDD.format(paymentDate)

    /**
     * With this pattern the same date formats as "2024.03".
     */
    private val formatYYYYMM = SimpleDateFormat("yyyy.MM")
    val formattedPaymentDateYYYYMM: String
        get() = formatYYYYMM.format(paymentDate)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accrualDueDate)
        dest.writeString(businessId)
        dest.writeString(businessImageUrl)
        dest.writeString(businessName)
        dest.writeInt(point)
        dest.writeString(transactionId)
        dest.writeString(orderId)
        // The status is written by its constant name so that createFromParcel can restore it with
        // valueOf, which throws on an unknown name.
        dest.writeString(status.name)
        dest.writeSerializable(paymentDate)
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        /**
         * Reads the fields in the order they were written. The !! holds because every string
         * property is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(
                accrualDueDate = parcel.readString()!!,
                businessId = parcel.readString()!!,
                businessImageUrl = parcel.readString()!!,
                businessName = parcel.readString()!!,
                point = parcel.readInt(),
                transactionId = parcel.readString()!!,
                orderId = parcel.readString()!!,
                status = TransactionStatus.valueOf(parcel.readString()!!),
                paymentDate = parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * A null paymentDate becomes the time of this conversion. An unrecognized status becomes
 * UNKNOWN_TRANSACTION_STATUS through asValue.
 */
fun TransactionResponse.toTransaction() = Transaction(
    accrualDueDate = this.accrualDueDate ?: "",
    businessId = this.businessId ?: "",
    businessImageUrl = this.businessImageUrl ?: "",
    businessName = this.businessName ?: "",
    point = this.point ?: 0,
    transactionId = this.transactionId ?: "",
    orderId = this.orderId ?: "",
    status = TransactionStatus.asValue(this.transactionStatus ?: ""),
    paymentDate = this.paymentDate ?: Date()
)

/**
 * A null logs list gives an empty list.
 */
fun TransactionListResponse.toTransactionList() = logs?.map { it.toTransaction() } ?: emptyList()
