package com.dalritix.dalritix.v2.base

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Lets one launcher carry an extra value of type T from the launch through to its result.
 */
class MultipleStartActivityForResult<T> : ActivityResultContract<Pair<Intent, T>, Pair<ActivityResult, T?>>() {

    // Extra value carried from the launch to the result
    private var bundle: T? = null

    override fun createIntent(context: Context, input: Pair<Intent, T>): Intent {
        bundle = input.second
        return input.first
    }

    /**
     * Pairs the result with the value stored by the most recent createIntent call on this contract
     * instance, or with null when this instance made no launch (the launching activity was
     * recreated before the result arrived).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<ActivityResult, T?> = ActivityResult(resultCode, intent) to bundle
}
