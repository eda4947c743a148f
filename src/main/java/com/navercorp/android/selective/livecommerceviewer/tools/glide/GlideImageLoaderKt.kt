package com.navercorp.android.selective.livecommerceviewer.tools.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 이미지 로드에 사용할 RequestOptions를 생성합니다.
 * 캐시 설정, 플레이스홀더, 에러 처리 등의 옵션을 지정하고 적용합니다.
 *
 * @param placeHolderResId 로드 중 사용되는 리소스
 * @param diskCacheStrategy 디스크 캐시 전략
 * @param errorResId 에러 발생 시 적용되는 리소스
 * @param dontTransform 이미지 변환을 하지 않을지 여부
 * @return 적용된 RequestOptions
 */
internal fun buildRequestOptions(
    placeHolderResId: Int? = R.color.black_opacity_04,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.RESOURCE,
    errorResId: Int? = null,
    dontTransform: Boolean = true
): RequestOptions {

    // Glide 캐싱 전략 설정
    return RequestOptions().diskCacheStrategy(diskCacheStrategy).apply {

        // 플레이스 홀더 설정
        placeHolderResId?.let {
            // A null placeHolderResId leaves Glide without a placeholder.
            placeholder(placeHolderResId)
        }

        // 이미지 변환 없이 로드
        if (dontTransform) {
            // dontTransform clears transformations set before it; transformations chained after
            // this call still apply.
            this.dontTransform()
        }

        // 에러/Exception 발생 시 표시할 리소스
        errorResId?.let {
            error(errorResId)
        }
    }
}

/**
 * Glide 이미지 어댑터로 특정 주소에 있는 이미지를 ImageView에 표시
 * @param url 로드하는 이미지의 주소(문자열)
 * @param cornerDp 적용하려는 라운드의 크기 (dp 단위)
 * @param errorResId ImageView에서 로딩 중 에러 발생 시 표시하고자 하는 리소스 (안드로이드 리소스 ID)
 * @param listener Glide의 RequestListener 객체, 에러의 추적 및 이미지 변화를 관찰할 수 있습니다.
 * @param placeHolderResId ImageView에서 로딩 중 표시하고자 하는 이미지 (안드로이드 리소스 ID, 기본값: null)
 */
internal fun ImageView.loadRoundedBitmap(
    url: String?,
    cornerDp: Int,
    @DrawableRes errorResId: Int? = null,
    listener: RequestListener<Bitmap>? = null,
    @DrawableRes placeHolderResId: Int? = null
) {
    // DATA caches the unmodified source, so the same URL with another corner size reuses the
    // download.
    Glide.with(this.context)
        .asBitmap()
        .load(url)
        .apply(
            buildRequestOptions(
                placeHolderResId = placeHolderResId,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                errorResId = errorResId,
                dontTransform = false
            ).transforms(RoundedCorners(ResourceUtils.dpToPx(cornerDp)))
        )
        .transition(BitmapTransitionOptions.withCrossFade(CROSS_FADE_DURATION)) // 크로스 페이드 전환
        .listener(listener)
        .into(this)
}

/**
 * Cross-fade duration in milliseconds, shared by every loader in this file.
 */
private const val CROSS_FADE_DURATION = 200

/**
 * Glide 이미지를 Target을 통해 로드하는 함수
 *
 * @param context Glide 이미지를 로드할 때 사용할 컨텍스트
 * @param placeHolderResId 로딩 중 표시할 이미지 (안드로이드 리소스 ID, 현재 사용되지 않음)
 * @param errorResId 로딩 실패 시 표시할 이미지 (안드로이드 리소스 ID, 현재 사용되지 않음)
 * @param target 로드된 Bitmap을 받을 CustomTarget 객체 (Bitmap 로딩 완료 후 사용)
 */
internal fun String?.loadBitmapWithTarget(
    context: Context,
    @DrawableRes placeHolderResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    target: CustomTarget<Bitmap>
) {
    // Only the target receives the result; no placeholder, error or cache options are applied
    // here.
    Glide.with(context)
        .asBitmap()
        .load(this)
        .into(target)
}


/**
 * 이미지를 ImageView에 Drawable 형태로 로드하는 함수
 *
 * @param url 로드할 이미지의 URL (문자열)
 * @param placeHolderResId ImageView에서 로딩 중 표시할 이미지 (안드로이드 리소스 ID, 기본값: null)
 * @param errorResId ImageView에서 로딩 실패 시 표시할 이미지 (안드로이드 리소스 ID, 기본값: null)
 * @param listener Glide의 RequestListener 객체, 에러 추적 및 이미지 로딩 상태를 관찰할 수 있습니다. (기본값: null)
 * @param downSample 이미지의 해상도를 낮추는 다운샘플링 전략 적용 여부 (기본값: false)
 */
internal fun ImageView.loadDrawable(
    url: String?,
    @DrawableRes placeHolderResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    listener: RequestListener<Drawable>? = null,
    downSample: Boolean = false
) {
    val requestBuilder = Glide.with(context)
        .load(url)

    // dontTransform stays at its default true here, so the image is shown without transformation.
    val requestOptions = buildRequestOptions(
        placeHolderResId = placeHolderResId,
        errorResId = errorResId
    ).apply {
        // CENTER_INSIDE lets Glide decode the image at reduced size to fit the target while
        // keeping the whole image.
        if (downSample) downsample(DownsampleStrategy.CENTER_INSIDE)
    }

    requestBuilder
        .apply(requestOptions)
        .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION)) // 크로스 페이드 전환
        .listener(listener)
        .into(this)
}

/**
 * 이미지를 원형 모양으로 로드하는 함수
 *
 * @param url 로드할 이미지의 URL (문자열)
 * @param placeholderResId 이미지 로딩 중 표시할 기본 이미지 리소스 ID (기본값: R.drawable.common_img_profile_100)
 * @param diskCacheStrategy 디스크 캐시 전략 (기본값: DiskCacheStrategy.RESOURCE)
 * @param errorResId ImageView에서 로딩 중 에러 발생 시 표시하고자 하는 리소스 (기본값: null)
 */
internal fun ImageView.loadCircleBitmap(
    url: String?,
    @DrawableRes placeholderResId: Int = R.drawable.common_img_profile_100,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.RESOURCE,
    @DrawableRes errorResId: Int? = null,
) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .apply(
            buildRequestOptions(
                placeHolderResId = placeholderResId,
                diskCacheStrategy = diskCacheStrategy,
                errorResId = errorResId,
                dontTransform = false
            ).circleCrop()
        )
        .transition(BitmapTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide apply the error resource to the view.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // 기존 이미지를 비운 뒤, false를 반환해 Glide가 결과를 설정하도록 함
                this@loadCircleBitmap.setImageBitmap(null)
                return false
            }
        })
        .into(this)
}

/**
 * 둥글게 자른 이미지를 로드하는 함수
 *
 * @param url 로드할 이미지의 URL (문자열)
 * @param cornerDp 이미지의 모서리 둥글기 정도 (dp 단위)
 * @param errorResId ImageView에서 로딩 중 에러 발생 시 표시하고자 하는 리소스 (기본값: null)
 * @param listener Glide의 RequestListener 객체, 에러 추적 및 이미지 로딩 상태를 관찰할 수 있습니다. (기본값: null)
 * @param placeHolderResId 이미지 로딩 중 표시할 기본 이미지 리소스 ID (기본값: null)
 */
internal fun ImageView.loadRoundedCenterCropBitmap(
    url: String?,
    cornerDp: Int,
    @DrawableRes errorResId: Int? = null,
    listener: RequestListener<Bitmap>? = null,
    @DrawableRes placeHolderResId: Int? = null
) {
    // A null or blank URL returns before any request, so the view keeps its previous image and no
    // placeholder is shown.
    if (url.isNullOrBlank()) return
    // CenterCrop runs before RoundedCorners so the corners are rounded on the cropped image, not
    // on the source bitmap.
    Glide.with(this.context)
        .asBitmap()
        .load(url)
        .apply(
            buildRequestOptions(
                placeHolderResId = placeHolderResId,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                errorResId = errorResId,
                dontTransform = false
            ).transform(
                CenterCrop(),
                RoundedCorners(cornerDp.toPx())
            )
        )
        .transition(BitmapTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
        .listener(listener)
        .into(this)
}

/**
 * 이미지에 특정 모서리 타입을 적용하여 로드하는 함수
 *
 * @param url 로드할 이미지의 URL (문자열)
 * @param cornerDp 이미지의 모서리 둥글기 정도 (dp 단위)
 * @param cornerType 적용할 모서리 타입 (CornerType 지정, 기본값: CornerType.ALL)
 * @param errorResId ImageView에서 로딩 중 에러 발생 시 표시하고자 하는 리소스 (기본값: null)
 * @param listener Glide의 RequestListener 객체, 에러 추적 및 이미지 로딩 상태를 관찰할 수 있습니다. (기본값: null)
 * @param placeHolderResId 이미지 로딩 중 표시할 기본 이미지 리소스 ID (기본값: null)
 */
internal fun ImageView.loadBitmapWithCornerType(
    url: String?,
    cornerDp: Int,
    cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
    @DrawableRes errorResId: Int? = null,
    listener: RequestListener<Bitmap>? = null,
    @DrawableRes placeHolderResId: Int? = null
) {
    // CenterCrop runs before the corner transformation; margin 0 rounds the corners at the image
    // edge, and cornerType picks which corners are rounded.
    Glide.with(this.context)
        .asBitmap()
        .load(url)
        .apply(
            buildRequestOptions(
                placeHolderResId = placeHolderResId,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                errorResId = errorResId,
                dontTransform = false
            ).transforms(
                CenterCrop(), RoundedCornersTransformation(
                    ResourceUtils.dpToPx(cornerDp),
                    0, cornerType
                )
            )
        )
        .transition(BitmapTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
        .listener(listener)
        .into(this)
}

/**
 * 이미지의 썸네일을 로드하여 ImageView에 표시하는 함수
 *
 * @param url 로드할 이미지의 URL (문자열)
 * @param placeHolderResId 로딩 중 표시할 이미지 리소스 ID (기본값: 색상 리소스)
 * @param addTransition 로딩 시 애니메이션 적용 여부 (기본값: true)
 * @param resizeThumbnail 이미지 크기 조정용 Thumbnail (기본값: null)
 * @param listener Glide의 RequestListener 객체, 에러 추적 및 이미지 로딩 상태를 관찰할 수 있습니다. (기본값: null)
 */
internal fun ImageView.loadThumbnailBitmap(
    url: String?,
    @DrawableRes placeHolderResId: Int? = R.color.black_opacity_04,
    addTransition: Boolean = true,
    resizeThumbnail: ThumbnailType? = null,
    listener: RequestListener<Bitmap>? = null,
) {
    // The early return leaves the previous image in the view and skips the listener entirely.
    if (url.isNullOrBlank()) {
        ShoppingLiveViewerLogger.e("Glide", "loadGlideAsBitmap error > url:${url}")
        return
    }

    val requestBuilder =
        Glide.with(this.context)
            .asBitmap()
            .load(url)
            .apply(
                buildRequestOptions(
                    placeHolderResId = placeHolderResId,
                    diskCacheStrategy = DiskCacheStrategy.RESOURCE,
                    dontTransform = false
                )
            )

    // The returned builder is not reassigned; this relies on transition and override updating the
    // same RequestBuilder.
    if (addTransition) {
        requestBuilder.transition(BitmapTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
    }

    // Override applies only when both sizes are positive; width-only types with height -1 load at
    // the view's size.
    resizeThumbnail?.let { thumbnail ->
        if (thumbnail.width > 0 && thumbnail.height > 0) {
            requestBuilder.override(thumbnail.width, thumbnail.height)
        }
    }

    requestBuilder
        .listener(listener)
        .into(this)
}

/**
 * 이미지를 페이드 애니메이션과 함께 로드하여 ImageView에 설정하는 함수
 *
 * @param url 로드할 이미지의 URL (문자열)
 */
internal fun ImageView.loadBitmapWithFade(url: String) {
    // No RequestOptions are applied, so Glide's defaults govern caching and no placeholder or
    // error resource is shown.
    Glide.with(context)
        .asBitmap()
        .load(url)
        .transition(BitmapTransitionOptions.withCrossFade(CROSS_FADE_DURATION)) // 페이드 전환 애니메이션 적용
        .into(this)
}

/**
 * 리소스 ID로 이미지를 로드합니다.
 *
 * @param resId 설정할 이미지의 리소스 ID
 */
internal fun ImageView.loadResourceImage(resId: Int) {
    // Loading through Glide replaces any earlier Glide request on this view, so a pending URL load
    // cannot later overwrite the resource.
    Glide.with(context).load(resId).into(this)
}
