/*
 * A Compose image that follows two StateFlows, collected with lifecycle awareness so it recomposes
 * when the image info or the visibility changes. The info supplies the URL, an optional blur
 * radius in dp and a crop or fit scale, which are turned into a Coil model and ContentScale.
 * Nothing is drawn while the info is null or the visibility is false, and load failures are logged
 * together with the info.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ShoppingLiveViewerAsyncImage(
    imageInfoFlow: StateFlow<ShoppingLiveViewerImageInfo?>,
    isVisibleFlow: StateFlow<Boolean>,
) {
    val imageInfo: ShoppingLiveViewerImageInfo? by imageInfoFlow.collectAsStateWithLifecycle()
    // Null info returns here, so nothing is emitted and the visibility flow is not collected in
    // this composition.
    val imageInfoValue = imageInfo ?: return
    val imageVisible: Boolean by isVisibleFlow.collectAsStateWithLifecycle()

    val radiusValue = imageInfoValue.blurRadiusDp
    val sourceUrl = imageInfoValue.url

    // A radius of zero or less hands Coil the plain URL. Otherwise the pixel radius is damped: if
    // toPx gives 30 for 10 dp, then 30 / (2.0 + 1.0) gives a blur radius of 10.
    val request = if (radiusValue <= 0) sourceUrl else {
        val radius = (radiusValue.toPx() / (2.0 + radiusValue * 0.1)).toInt()
        ImageRequest.Builder(LocalContext.current)
            .data(sourceUrl)
            .transformations(ShoppingPlayerFastBlurTransformation(radius))
            .build()
    }

    val param = imageInfoValue.scale
    val composableParam = when (param) {
        ShoppingLiveViewerImageInfo.ShoppingPlayerImageScale.CROP -> ContentScale.Crop
        ShoppingLiveViewerImageInfo.ShoppingPlayerImageScale.FIT -> ContentScale.Fit
    }
    // Visibility gates only whether AsyncImage is emitted; the request above is still built when
    // this is false.
    if (imageVisible)
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier,
            onError = {
                ShoppingLiveViewerLogger.logError(
                    "ShoppingLiveViewerAsyncImage",
                    "ShoppingLiveViewerAsyncImage > load > imageInfo:$imageInfoValue, message:${it.result.throwable.message}",
                    it.result.throwable
                )
            },
            contentScale = composableParam
        )
}
