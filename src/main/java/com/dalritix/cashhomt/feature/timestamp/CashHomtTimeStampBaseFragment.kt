/*
 * Gives each timestamp page a nullable reference to its host tab controller. The host sets it
 * through initTimeStampActivityCallback when the fragment attaches, and it stays null until then.
 */
package com.dalritix.cashhomt.feature.timestamp

import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment

internal abstract class CashHomtTimeStampBaseFragment<VB : ViewBinding> : CashHomtBindFragment<VB>() {

    protected var timeStampActivityCallback: CashHomtTimeStampActivityCallback? = null

    fun initTimeStampActivityCallback(timeStampActivityCallback: CashHomtTimeStampActivityCallback?) {
        this.timeStampActivityCallback = timeStampActivityCallback
    }
}
