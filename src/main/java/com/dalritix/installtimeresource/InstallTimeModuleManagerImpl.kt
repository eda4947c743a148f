/*
 * Builds android.resource URIs that point at resources inside the installtimeresource module.
 */
package com.dalritix.installtimeresource

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.dalritix.dalritix.v2.util.InstallTimeModuleManager

/**
 * `installtimeresource` 모듈에 포함된 리소스의 `android.resource` URI를 생성하는
 * InstallTimeModuleManager의 구현체.
 */
object InstallTimeModuleManagerImpl : InstallTimeModuleManager {

    override fun getResourceUri(context: Context, resourceType: String, resourceName: String): Uri {
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.packageName)
            .appendPath(resourceType)
            .appendPath(String.format("%s:%s", "${context.packageName}.$DYNAMIC_MODULE_NAME", resourceName))
            .build()
    }

    private const val DYNAMIC_MODULE_NAME = "installtimeresource"
}
