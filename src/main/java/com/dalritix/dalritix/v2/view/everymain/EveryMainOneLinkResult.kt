package com.dalritix.dalritix.v2.view.everymain

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal suspend fun sendEveryMainOneLink(
    activity: EveryMainActivity,
    call: MethodCall,
    result: MethodChannel.Result,
) {
    // The channel arguments are turned into a string and used as the one-link JSON.
    val oneLinkJson = call.arguments.toString()
    val dynamicLink =
        activity.getEveryMainOneLink(oneLinkJson, "etc")
    // The Flutter result is answered with the link, or with null when none was produced.
    dynamicLink?.let { link ->
        result.success(link)
    } ?: result.success(null)
}
