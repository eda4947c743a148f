/*
 * Serves a Wear OS tile that shows a step count, a progress arc toward 10,000 steps and, when
 * there is one, a coin-box count. onTileRequest hands the host a pending future at once. It then
 * loads step data on an IO thread through the injected use case, maps it with TileServiceMapper,
 * and completes the future on the main thread with a single-entry timeline. buildTimeLineEntry
 * picks one of three layouts from the mapped StepTileData. Every image id those layouts name is
 * registered in onResourcesRequest under the same resources version. Entering the tile also calls
 * sendStepArrayAndCoinCount on a second use case.
 */
package com.dalritix.dalritix.service

import androidx.core.content.ContextCompat
import androidx.wear.tiles.ColorBuilders.argb
import androidx.wear.tiles.DeviceParametersBuilders.DeviceParameters
import androidx.wear.tiles.DimensionBuilders.degrees
import androidx.wear.tiles.DimensionBuilders.dp
import androidx.wear.tiles.DimensionBuilders.expand
import androidx.wear.tiles.DimensionBuilders.wrap
import androidx.wear.tiles.EventBuilders.TileInteractionEvent
import androidx.wear.tiles.LayoutElementBuilders.ARC_ANCHOR_START
import androidx.wear.tiles.LayoutElementBuilders.Arc
import androidx.wear.tiles.LayoutElementBuilders.ArcLine
import androidx.wear.tiles.LayoutElementBuilders.Box
import androidx.wear.tiles.LayoutElementBuilders.Column
import androidx.wear.tiles.LayoutElementBuilders.FontStyles
import androidx.wear.tiles.LayoutElementBuilders.HORIZONTAL_ALIGN_CENTER
import androidx.wear.tiles.LayoutElementBuilders.HORIZONTAL_ALIGN_END
import androidx.wear.tiles.LayoutElementBuilders.Image
import androidx.wear.tiles.LayoutElementBuilders.Layout
import androidx.wear.tiles.LayoutElementBuilders.LayoutElement
import androidx.wear.tiles.LayoutElementBuilders.Row
import androidx.wear.tiles.LayoutElementBuilders.Text
import androidx.wear.tiles.LayoutElementBuilders.VERTICAL_ALIGN_BOTTOM
import androidx.wear.tiles.LayoutElementBuilders.VERTICAL_ALIGN_CENTER
import androidx.wear.tiles.LayoutElementBuilders.VERTICAL_ALIGN_TOP
import androidx.wear.tiles.ModifiersBuilders.Background
import androidx.wear.tiles.ModifiersBuilders.Modifiers
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.ResourceBuilders.Resources
import androidx.wear.tiles.TileBuilders
import androidx.wear.tiles.TimelineBuilders
import androidx.wear.tiles.TimelineBuilders.Timeline

import com.dalritix.dalritix.R
import com.dalritix.dalritix.mapper.TileServiceMapper
import com.dalritix.dalritix.model.StepTileData
import com.dalritix.dalritix.ui.MainActivity
import com.dalritix.dalritix.worker.usecase.StepCoinWorkRequestBaseUseCase
import com.dalritix.wear_core.base.exception.RoomStepDataNullPointerException
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.usecase.tile.StepTileServiceUseCase
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.text.NumberFormat

import org.koin.android.ext.android.getKoin

class StepTileService: SensorTileService() {
    /**
     * Resolved from Koin on first access rather than at construction. Invoking it yields the
     * single-result stream that onTileRequest subscribes to.
     */
    private val stepTileServiceUseCase: StepTileServiceUseCase by lazy { getKoin().get() }
    /**
     * Also looked up lazily from Koin; it is touched only when an ENTER interaction arrives.
     */
    private val stepWorkRequestUseCase: StepCoinWorkRequestBaseUseCase by lazy { getKoin().get() }

    /**
     * Tile responses and resource responses both carry this value, and the host pairs a tile's
     * image ids with the resources of the matching version. A change to the image mappings in
     * onResourcesRequest therefore needs a new value here.
     */
    override val RESOURCES_VERSION: String = "1"

    /**
     * Events arrive in batches. One ENTER anywhere in the list fires exactly one
     * sendStepArrayAndCoinCount call, however many ENTER events the batch holds.
     */
    override fun onRecentInteractionEventsAsync(events: MutableList<TileInteractionEvent>): ListenableFuture<Void> {
        if (events.any { it.eventType == TileInteractionEvent.ENTER }) {
            stepWorkRequestUseCase.sendStepArrayAndCoinCount()
        }
        // The superclass future is returned unchanged; nothing here waits on the result of the
        // send started above.
        return super.onRecentInteractionEventsAsync(events)
    }

    /**
     * Returns an unfinished future straight away. Either branch of the subscription completes it
     * later on the main thread: with mapped data on success, or with the default-data tile on
     * failure.
     */
    override fun onTileRequest(requestParams: RequestBuilders.TileRequest): ListenableFuture<TileBuilders.Tile> {
        val future : SettableFuture<TileBuilders.Tile> = SettableFuture.create()

        // This builder is shared by both callbacks. Its freshness interval is 10000 × 2 = 20,000
        // ms, so the host asks for a new tile roughly every 20 seconds. The timeline set here from
        // a default StepTileData() is exactly what the error path sends.
        val tile = TileBuilders.Tile.Builder()
            .setResourcesVersion(RESOURCES_VERSION)
            .setFreshnessIntervalMillis(10000 * 2L)
            .setTimeline(buildTimeLine(StepTileData(), requestParams))

        // Loading and mapping run on Schedulers.io(), and results switch to the main thread before
        // the future is set. The disposable goes into compositeDisposable, so it is disposed
        // together with whatever else that container holds.
        stepTileServiceUseCase()
            .map { with(TileServiceMapper) { it.toMapper() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onSuccess = {
                    WearLog.d("Step Tile Service Data : $it")
                    future.set(tile.setTimeline(buildTimeLine(it, requestParams)).build())
                },
                onError = {
                    if (it is RoomStepDataNullPointerException) {
                        // A missing Room step record is logged only at debug level, unlike other
                        // errors, and still gets the default tile below.
                        WearLog.d(it.message.toString())
                    } else {
                        // Any other failure is logged as an error; both paths then complete the
                        // future with the same default-data tile.
                        WearLog.e(it.message)
                    }
                    future.set(tile.build())
                }
            ).addTo(compositeDisposable)

        // The caller receives the future before the use case has produced anything.
        return future
    }

    /**
     * Answers synchronously: the future is already complete when it is returned.
     */
    override fun onResourcesRequest(requestParams: RequestBuilders.ResourcesRequest): ListenableFuture<Resources> {
        val future = SettableFuture.create<Resources>()

        // Each drawable is wrapped by buildImageResource and then registered under a string id;
        // the layouts refer to images only through these ids.
        val coinBox = buildImageResource(R.drawable.ic_coin_box)
        val logoWhite = buildImageResource(R.drawable.ic_logo_white)
        val keyOff = buildImageResource(R.drawable.ic_keyoff)
        val cloud = buildImageResource(R.drawable.ic_cloud_black)
        // This drawable is registered under the shorter id "ic_caution", which is the id
        // warringLayout asks for.
        val caution = buildImageResource(R.drawable.ic_caution_round_large)

        // Five mappings, one for each non-empty id passed to setResourceId in the three layouts.
        val resoucres = Resources.Builder().setVersion(RESOURCES_VERSION)
            .addIdToImageMapping("ic_coin_box",coinBox)
            .addIdToImageMapping("ic_logo_white",logoWhite)
            .addIdToImageMapping("ic_keyoff",keyOff)
            .addIdToImageMapping("ic_cloud_black",cloud)
            .addIdToImageMapping("ic_caution",caution)
            .build()
        future.set(resoucres)

        return future
    }

    /**
     * One entry with no validity period set, so it stays on screen until a later tile request
     * replaces it.
     */
    private fun buildTimeLine(tileData: StepTileData, requestParams: RequestBuilders.TileRequest): Timeline {
        val singleTileTimeLine = Timeline.Builder()
            .addTimelineEntry(buildTimeLineEntry(tileData,requestParams))
            .build()
        return singleTileTimeLine
    }

    /**
     * Chooses exactly one root layout, and the box check comes first. The status flags therefore
     * reach warringLayout only when box is above zero. For example, box = 0 with isDisConnect true
     * goes to onlyStepLayout, which shows its own cloud icon, while box = 3 with
     * isPermissionDenied true goes to warringLayout. A positive box with neither flag set gives
     * coinLayout.
     */
    private fun buildTimeLineEntry(tileData: StepTileData, requestParams: RequestBuilders.TileRequest): TimelineBuilders.TimelineEntry {
        val timelineEntry = TimelineBuilders.TimelineEntry.Builder()
        val tileLayout = Layout.Builder()
        val layout : LayoutElement = when {
            tileData.box <= 0 -> {
                // Every branch asserts deviceParameters non-null, so a request without them throws
                // NullPointerException. The first such call runs synchronously inside
                // onTileRequest, before any subscription exists.
                onlyStepLayout(tileData, requestParams.deviceParameters!!)
            }
            tileData.isPermissionDenied || tileData.isDisConnect -> {
                warringLayout(tileData, requestParams.deviceParameters!!)
            }
            else -> {
                coinLayout(tileData, requestParams.deviceParameters!!)
            }
        }
        // The chosen element becomes the Layout root, and the entry carries only this layout.
        val timeline = timelineEntry.setLayout(tileLayout.setRoot(layout).build()).build()
        return timeline
    }

    /**
     * Covers box above zero with permission denied or the connection down. A screen-sized column
     * holds three bands, each 33% of the screen height: a status icon, the coin box, and a
     * logo-and-text row. On a 192 dp tall screen each band is 192 × 0.33 ≈ 63.4 dp.
     */
    private fun warringLayout (tileData: StepTileData, deviceParameters: DeviceParameters) : LayoutElement {
        val rootContainer = Box.Builder()
        // The top band's icon is ic_keyoff when permission is denied and ic_cloud_black otherwise,
        // so the permission icon wins when both flags are set.
        val mainColumn = Column.Builder()
            .setHeight(dp(deviceParameters.screenHeightDp.toFloat()))
            .setWidth(dp(deviceParameters.screenWidthDp.toFloat()))
            .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)

        //상단 컬럼
        val stepCount = Row.Builder()
            .setWidth(wrap())
            .setHeight(dp(deviceParameters.screenHeightDp*0.33f))
            .setVerticalAlignment(VERTICAL_ALIGN_BOTTOM)
            .addContent(
                Image.Builder()
                 .setWidth(dp(deviceParameters.screenWidthDp*0.084f))
                 .setHeight(dp(deviceParameters.screenHeightDp*0.084f))
                 .setResourceId((if (tileData.isPermissionDenied) "ic_keyoff" else "ic_cloud_black"))
                .build())
                .addBottomPadding(4f,4f)
                .build()

        //중앙 컬럼
        val coinBox = Column.Builder()
            .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
            .setWidth(dp(deviceParameters.screenWidthDp.toFloat()))
            .setHeight(dp(deviceParameters.screenHeightDp*0.33f))
            .addContent(
                Box.Builder()
                    .setVerticalAlignment(VERTICAL_ALIGN_TOP)
                    .setHorizontalAlignment(HORIZONTAL_ALIGN_END)
                    .addContent(
                        Image.Builder()
                            .setResourceId("ic_coin_box")
                            .setWidth(dp(deviceParameters.screenWidthDp*0.366f))
                            .setHeight(dp(deviceParameters.screenHeightDp*0.33f))
                            .build())
                    .addContent(
                        Box.Builder()
                            .addContent(
                                if (tileData.isDisConnect) {
                                    // The caution badge overlays the coin image at its top-end
                                    // corner only while disconnected.
                                    Image.Builder()
                                        .setWidth(dp(deviceParameters.screenWidthDp*0.14f))
                                        .setHeight(dp(deviceParameters.screenHeightDp*0.14f))
                                        .setResourceId("ic_caution")
                                        .build()
                                } else {
                                    // Without a disconnect the overlay slot still receives an
                                    // Image, but with no resource id or size set.
                                    Image.Builder()
                                        .build()
                                }
                            )
                            .build())
                    .build()
            )
            .build()

        //하단 컬럼
        val stepCountText = Column.Builder()
            .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
            .setWidth(expand())
            .setHeight(dp(deviceParameters.screenHeightDp*0.33f))
            .addTopPadding(4f,3f)
            .addContent(
                Row.Builder()
                    .setVerticalAlignment(VERTICAL_ALIGN_CENTER)
                    .addContent(Image.Builder()
                     .setResourceId("ic_logo_white")
                     .setWidth(dp(deviceParameters.screenWidthDp*0.084f))
                     .setHeight(dp(deviceParameters.screenHeightDp*0.084f))
                     .build())
                    .addWidthMargin(4f)
                    .addContent(
                        Text.Builder()
                            .setText(
                                if (tileData.isDisConnect) NumberFormat.getInstance().format(tileData.step.toLong())
                                else getString(R.string.text_step))
                            .setFontStyle(FontStyles.title2(deviceParameters)
                                .setSize(TITLE2_TEXT_SIZE)
                                .setColor(buildTextColor(R.color.c_ffffff))
                                .build())
                            .build())
                    .build())
            .build()


        // The bottom band shows the grouped step count only when disconnected. When only
        // permission is denied it shows the text_step string instead. Bands are added in
        // top-to-bottom order.
        rootContainer.addContent(
            mainColumn.addContent(
                stepCount
            ).addContent(
                coinBox
            ).addContent(
                stepCountText
            )
            .build()
        )

        // moveActivity with MainActivity and the "stepTile" tag is applied to the root box, so it
        // spans the whole layout.
        val rootLayout = rootContainer
            .moveActivity(MainActivity::class.java, "stepTile")
            .build()

        return rootLayout
    }

    /**
     * Used when box is above zero and neither flag is set. The column splits the screen height
     * 61.9% / 38.1%, which adds up to 100%. The upper part aligns the coin box to its bottom and
     * the lower part aligns the logo and step count to its top, so the two meet at the 61.9% line.
     */
    private fun coinLayout(tileData: StepTileData, deviceParameters: DeviceParameters) : LayoutElement {
        // Holds the full-screen column and, because it is added afterwards, the progress arc drawn
        // on top of it.
        val mainContainer = Box.Builder()
        // The badge is a rounded rectangle of 13.1% × 9.3% of the screen, filled with
        // colorWarring, with the box value as text centred on it. Its corner radius is 0.056 ×
        // width, about 10.8 dp on a 192 dp wide face. It sits at the coin image's top-end corner.
        // Only the coin column, not the whole tile, gets moveActivity here.
        val mainColumn = Column.Builder()
            .setWidth(dp(deviceParameters.screenWidthDp.toFloat()))
            .setHeight(dp(deviceParameters.screenHeightDp.toFloat()))
            .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)

        //상단 컬럼
        val coinCountContainer = Row.Builder()
            .setWidth(wrap())
            .setHeight(dp(deviceParameters.screenHeightDp * 0.619f))
            .setVerticalAlignment(VERTICAL_ALIGN_BOTTOM)
            .addContent(
                Column.Builder()
                    .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
                    .addContent(
                        Box.Builder()
                            .setVerticalAlignment(VERTICAL_ALIGN_TOP)
                            .setHorizontalAlignment(HORIZONTAL_ALIGN_END)
                            .addContent(
                                Image.Builder()
                                    .setResourceId("ic_coin_box")
                                    .setWidth(dp(deviceParameters.screenWidthDp * 0.366f))
                                    .setHeight(dp(deviceParameters.screenHeightDp * 0.33f))
                                    .build()
                            )
                            .addContent(
                                Box.Builder()
                                    .setWidth(dp(deviceParameters.screenWidthDp * 0.131f))
                                    .setHeight(dp(deviceParameters.screenHeightDp * 0.093f))
                                    .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
                                    .addContent(
                                        Image.Builder()
                                            .setWidth(dp(deviceParameters.screenWidthDp * 0.131f))
                                            .setHeight(dp(deviceParameters.screenHeightDp * 0.093f))
                                            .setModifiers(
                                                Modifiers.Builder()
                                                    .setBackground(
                                                        Background.Builder()
                                                            .setColor(buildBackgroundColor(R.color.colorWarring))
                                                            .setCorner(
                                                                buildCorner(
                                                                    deviceParameters.screenWidthDp * 0.056f
                                                                )
                                                            )
                                                            .build()
                                                    )
                                                    .build()
                                            )
                                            .build()
                                    )
                                    .addContent(
                                        Text.Builder()
                                            .setText(tileData.box.toString())
                                            .setFontStyle(
                                                FontStyles.title3(deviceParameters)
                                                    .setSize(CAPTION2_TEXT_SIZE)
                                                    .setColor(buildTextColor(R.color.c_ffffff))
                                                    .build()
                                            )
                                            .build()
                                    )
                                    .build()
                            )
                            .build()
                    )
                    .moveActivity(MainActivity::class.java,"stepTile")
                    .build()
            )
            .build()

        //하단컬럼
        val stepCountContainer = Row.Builder()
            .setWidth(wrap())
            .setHeight(dp(deviceParameters.screenHeightDp * 0.381f)) //만보걸음의 38.1프로
            .setVerticalAlignment(VERTICAL_ALIGN_TOP)
            .addContent(
                Column.Builder()
                    .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
                    .addTopPadding(4f,3f)
                    .addContent(
                        Row.Builder()
                            .addContent(Image.Builder()
                                .setResourceId("ic_logo_white")
                                .setWidth(dp(deviceParameters.screenWidthDp*0.084f))
                                .setHeight(dp(deviceParameters.screenHeightDp*0.084f))
                                .build())
                            .addWidthMargin(4f)
                            .addContent(
                                Text.Builder()
                                    .setText(NumberFormat.getInstance().format(tileData.step.toLong()))
                                    .setFontStyle(
                                        FontStyles.title2(deviceParameters)
                                            .setSize(TITLE2_TEXT_SIZE)
                                            .setColor(buildTextColor(R.color.c_ffffff))
                                            .build()
                                    )
                                    .build()
                            )
                                .build()
                    )
                    .build()
            )
            .build()

        // The step number uses NumberFormat in the default locale, so 12345 shows with that
        // locale's grouping, e.g. "12,345". Arc length is step / 10000F × 360 degrees, and the
        // Float divisor keeps the fraction: 2500 steps gives 90 degrees, 10000 gives a full
        // circle, and above 10000 the value exceeds 360. Anchored at 0 degrees with
        // ARC_ANCHOR_START, the line starts at 12 o'clock and grows clockwise.
        val rootLayout = mainContainer.addContent(
            mainColumn.addContent(
                coinCountContainer
            ).addContent(
                stepCountContainer
            ).build()

        ).uiRefresh()
            .addContent(
               Arc.Builder().addContent(
                    ArcLine.Builder()
                        .setLength(degrees(tileData.step / 10000F * 360))
                        .setColor(argb(ContextCompat.getColor(baseContext, R.color.colorPrimary)))
                        .setThickness(dp(8f)).build()
                ).setAnchorAngle(degrees(0F))
                .setAnchorType(ARC_ANCHOR_START)
                .build()
            )
            .build()


        return rootLayout
    }

    //only Step Count Layout (under 1 coin)
    private fun onlyStepLayout(tileData: StepTileData, deviceParameters: DeviceParameters) : LayoutElement {

        // Used whenever box is 0 or below, whatever the flags are. It handles permission and
        // disconnect itself through the icon and text swaps below.
        val rootContainer = Box.Builder()

        // The large display2 line holds the grouped step count, or the text_step string when
        // permission is denied, since no count is shown in that case.
        val stepCountLayout = Row.Builder()
                .setWidth(wrap())
                .setHeight(dp(deviceParameters.screenHeightDp * 0.197f))
                .addContent(
                    Text.Builder()
                    .setText(if (tileData.isPermissionDenied) {
                            getString(R.string.text_step)
                        } else { NumberFormat.getInstance().format(tileData.step.toLong())
                        })
                    .setFontStyle(
                        FontStyles.display2(deviceParameters).setSize(DISPLAY2_TEXT_SIZE)
                            .setColor(buildTextColor(R.color.c_ffffff)).build()
                    )
                .build())
        .build()

        // Declared without a value so that each branch assigns it exactly once, as a val requires.
        val goalCountLayout : Row
        // Permission denied replaces the goal line with the permission_denied_required message in
        // colorWarring. That row is taller, 13.14% of the height instead of 9%, and aligned to its
        // bottom.
        if (tileData.isPermissionDenied) {
            goalCountLayout = Row.Builder()
                .setWidth(wrap())
                .setHeight(dp(deviceParameters.screenHeightDp * 0.1314f))
                .setVerticalAlignment(VERTICAL_ALIGN_BOTTOM)
                .addContent(
                    Text.Builder()
                        .setText(getString((R.string.permission_denied_required)))
                        .setFontStyle(
                            FontStyles.body2(deviceParameters).setSize(BODY2_TEXT_SIZE)
                                .setColor(buildTextColor(R.color.colorWarring)).build()
                        )
                        .build())
                .build()
        } else {
            // The goal text is "/ " plus 10000 formatted in the default locale, e.g. "/ 10,000".
            // It is followed by a gap of 1.8% of the screen width and the text_step string. This
            // is the same 10,000 that makes the arc a full circle.
            goalCountLayout = Row.Builder()
                .setWidth(wrap())
                .setHeight(dp(deviceParameters.screenHeightDp * 0.09f))
                .addContent(
                    Text.Builder()
                        .setText("/ " + (NumberFormat.getInstance().format(10000L)))
                        .setFontStyle(
                            FontStyles.body1(deviceParameters).setSize(BODY1_TEXT_SIZE)
                                .setColor(buildTextColor(R.color.colorTileStepGoals)).build()
                        )
                        .build())
                .addWidthMargin(0.018f * deviceParameters.screenWidthDp)
                .addContent(
                    Text.Builder()
                        .setText(getString(R.string.text_step))
                        .setFontStyle(
                            FontStyles.body2(deviceParameters).setSize(BODY2_TEXT_SIZE)
                                .setColor(buildTextColor(R.color.colorTileStepGoals)).build()
                        )
                        .build())
                .build()
        }

        // Vertical order: 10% margin, 8.4% status icon, 6% margin, 11.2% logo, 3% margin, 19.7%
        // step row, 1.8% margin, then the goal row. These add up to 69.1% of the screen height
        // with the goal row and 73.24% with the warning row. The icon is ic_cloud_black when
        // disconnected and ic_keyoff when only permission is denied; disconnect wins if both flags
        // are set.
        val mainColumn = Column.Builder()
                .setHeight(expand())
                .setWidth(expand())
                .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
                .addHeightMargin(0.10f * deviceParameters.screenHeightDp)
                .addContent(Row.Builder()
                    .addContent(Image.Builder()
                        .setWidth(dp(deviceParameters.screenWidthDp*0.084f))
                        .setHeight(dp(deviceParameters.screenHeightDp*0.084f))
                        .setResourceId(
                            if(tileData.isDisConnect) "ic_cloud_black"
                            else if (tileData.isPermissionDenied) "ic_keyoff"
                            else "")
                        .build())
                    .build())
                .addHeightMargin(0.06f * deviceParameters.screenHeightDp)
                .addContent(
                    Row.Builder()
                        .setWidth(wrap())
                        .setHeight(wrap())
                        .addContent(
                            Image.Builder()
                            .setResourceId("ic_logo_white")
                            .setWidth(dp(deviceParameters.screenWidthDp * 0.112f))
                            .setHeight(dp(deviceParameters.screenHeightDp * 0.112f))
                            .build()
                        )
                        .build()
                )
                .addHeightMargin(0.03f * deviceParameters.screenHeightDp)
                .addContent(stepCountLayout)
                .addHeightMargin(deviceParameters.screenHeightDp * 0.018f)
                .addContent(goalCountLayout)
                .setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER)
                .build()

        // The arc is added after the column, so it draws over it, with the same step / 10000 × 360
        // length and 12 o'clock anchor as coinLayout. Here moveActivity is applied to the root
        // box, spanning the whole layout as in warringLayout.
        val rootLayout = rootContainer.addContent(mainColumn)
                .addContent(
                    Arc.Builder().addContent(
                        ArcLine.Builder()
                            .setLength(degrees(tileData.step / 10000F * 360))
                            .setColor(argb(ContextCompat.getColor(baseContext, R.color.colorPrimary)))
                            .setThickness(dp(8f)).build()
                    ).setAnchorAngle(degrees(0F))
                            .setAnchorType(ARC_ANCHOR_START)
                            .build()
                )
                .uiRefresh()
                .moveActivity(MainActivity::class.java, "stepTile")
                .build()

        return rootLayout
    }
}
