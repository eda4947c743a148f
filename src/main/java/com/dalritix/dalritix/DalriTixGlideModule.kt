/*
 * Empty app-wide Glide module; the annotation lets Glide generate its API.
 */
package com.dalritix.dalritix

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class DalriTixGlideModule : AppGlideModule() {
}
