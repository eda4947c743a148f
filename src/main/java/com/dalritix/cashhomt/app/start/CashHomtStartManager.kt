/*
 * Forwards every start delegate call to a DefaultCashHomtStartDelegate built for the activity.
 */
package com.dalritix.cashhomt.app.start

import androidx.appcompat.app.AppCompatActivity

class CashHomtStartManager(
    activity: AppCompatActivity
) : CashHomtStartDelegate by DefaultCashHomtStartDelegate(activity)
