/*
 * Stores the given URL, which may be null, in the ObjectRef, so every holder of that reference
 * sees it.
 */
package com.dalritix.dalritix.v2.view.main.news

import kotlin.jvm.internal.Ref

private suspend fun setLineNewsS3Url(lineNewsS3Url: Ref.ObjectRef<String?>, s3Url: String?) {
    lineNewsS3Url.element = s3Url
}
