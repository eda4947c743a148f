/*
 * Base tile service that is also a LifecycleOwner and offers shared helpers for building Wear tile
 * layouts. ServiceLifecycleDispatcher is told of each service callback before the superclass
 * handles it, so lifecycle observers get create, start and destroy events in step with the
 * service. A CompositeDisposable is created in onCreate and disposed in onDestroy, so subclasses
 * can only collect Rx subscriptions between those two calls. The protected helpers wrap the tiles
 * builders for colors, spacing, padding, click actions and image resources; subclasses supply
 * RESOURCES_VERSION.
 */
package com.dalritix.dalritix.service

import android.content.Intent

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.wear.tiles.ActionBuilders
import androidx.wear.tiles.ActionBuilders.LoadAction
import androidx.wear.tiles.ColorBuilders
import androidx.wear.tiles.ColorBuilders.ColorProp
import androidx.wear.tiles.DimensionBuilders.dp
import androidx.wear.tiles.LayoutElementBuilders.Box
import androidx.wear.tiles.LayoutElementBuilders.Column
import androidx.wear.tiles.LayoutElementBuilders.Row
import androidx.wear.tiles.LayoutElementBuilders.Spacer
import androidx.wear.tiles.ModifiersBuilders.Clickable
import androidx.wear.tiles.ModifiersBuilders.Corner
import androidx.wear.tiles.ModifiersBuilders.Modifiers
import androidx.wear.tiles.ModifiersBuilders.Padding
import androidx.wear.tiles.ResourceBuilders.AndroidImageResourceByResId
import androidx.wear.tiles.ResourceBuilders.ImageResource
import androidx.wear.tiles.TileService

import io.reactivex.disposables.CompositeDisposable

abstract class LifeCycleTileService : TileService(),
    LifecycleOwner {

    /**
     * Usable only after onCreate, since earlier access throws
     * UninitializedPropertyAccessException; after onDestroy it is disposed, and anything added
     * then is disposed at once.
     */
    lateinit var compositeDisposable: CompositeDisposable
    abstract val RESOURCES_VERSION: String

    /**
     * Created with this service as owner; it turns the service callbacks into lifecycle events.
     */
    private val mDispatcher = ServiceLifecycleDispatcher(this)

    override fun onCreate() {
        // The dispatcher must be notified before super.onCreate so ON_CREATE is posted first, and
        // the container exists before any subclass code can run.
        mDispatcher.onServicePreSuperOnCreate()
        compositeDisposable = CompositeDisposable()
        super.onCreate()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        // Posts ON_START to observers before the framework handles the start request.
        mDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        // Observers receive ON_STOP and ON_DESTROY before the subscriptions are disposed and the
        // service is torn down.
        mDispatcher.onServicePreSuperOnDestroy()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Backed by the dispatcher's registry, so observers can bind to this service like any other
     * lifecycle owner.
     */
    override val lifecycle: Lifecycle
        get() = mDispatcher.lifecycle

    protected fun buildTextColor(@ColorRes color: Int): ColorProp {
        // Resolves the color without a theme and packs it as an ARGB ColorProp.
        return ColorBuilders.argb(resources.getColor(color, null))
    }

    protected fun buildBackgroundColor(@ColorRes color: Int): ColorProp {
        // Gives the same ARGB result as buildTextColor, resolved through ContextCompat and the
        // base context.
        return ColorBuilders.argb(ContextCompat.getColor(baseContext, color))
    }

    protected fun buildCorner(value: Float): Corner {
        // The radius is in dp, so 8f rounds each corner by 8 dp.
        return Corner.Builder()
            .setRadius(dp(value)).build()
    }

    /**
     * The width is margin times times, so 4f and 2.5f give a 10 dp gap.
     */
    private fun widthMargin(margin: Float, times: Float = 1f): Spacer {
        return Spacer.Builder().setWidth(dp(margin * times)).build()
    }

    private fun heightMargin(margin: Float, times: Float = 1f): Spacer {
        return Spacer.Builder().setHeight(dp(margin * times)).build()
    }

    /**
     * Appends the gap as a new child, so it must be called between addContent calls in the order
     * wanted.
     */
    protected fun Row.Builder.addWidthMargin(
        marginDefault: Float,
        times: Float = 1f
    ): Row.Builder {
        return addContent(
            widthMargin(margin = marginDefault, times = times)
        )
    }

    protected fun Column.Builder.addHeightMargin(
        marginDefault: Float,
        times: Float = 1f
    ): Column.Builder {
        return addContent(
            heightMargin(margin = marginDefault, times = times)
        )
    }

    /**
     * setModifiers replaces the row's existing modifiers, so combining this with uiRefresh on one
     * builder keeps only the last call; the defaults give 4 dp of bottom padding.
     */
    protected fun Row.Builder.addBottomPadding(
        paddingDefault: Float = 4f,
        times: Float = 1f
    ): Row.Builder {
        return setModifiers(
            Modifiers.Builder()
                .setPadding(
                    Padding.Builder()
                        .setBottom(dp(paddingDefault * times))
                        .build()
                )
                .build()
        )
    }

    /**
     * Follows the same replacement rule as addBottomPadding; times 2f with the default gives 8 dp.
     */
    protected fun Column.Builder.addTopPadding(
        paddingDefault: Float = 4f,
        times: Float = 1f
    ): Column.Builder {
        return setModifiers(
            Modifiers.Builder()
                .setPadding(
                    Padding.Builder()
                        .setTop(dp(paddingDefault * times))
                        .build()
                )
                .build()
        )
    }

    // Tapping reloads the tile
    protected fun Box.Builder.uiRefresh(): Box.Builder {
        // A LoadAction with no state makes the system request the tile again, and this also
        // overwrites any earlier modifiers on the box.
        return setModifiers(
            Modifiers.Builder()
                .setClickable(
                    Clickable.Builder()
                        .apply {
                            setOnClick(LoadAction.Builder().build())
                        }
                        .build()
                )
                .build()
        )
    }

    // Tapping reloads the tile
    protected fun Row.Builder.uiRefresh(): Row.Builder {
        // Row form of the Box version, with the same overwrite of existing modifiers.
        return setModifiers(
            Modifiers.Builder()
                .setClickable(
                    Clickable.Builder()
                        .apply {
                            setOnClick(LoadAction.Builder().build())
                        }
                        .build()
                )
                .build()
        )
    }

    /**
     * Clicking launches cls, and clickId is reported back in the next tile request so the tile can
     * tell which element was tapped.
     */
    protected fun <T> Column.Builder.moveActivity(
        cls: Class<T>,
        clickId: String
    ): Column.Builder {
        return setModifiers(
            Modifiers.Builder()
                .setClickable(
                    Clickable.Builder()
                        .setId(clickId)
                        .apply {
                            setOnClick(actionActivity(cls))
                        }
                        .build()
                )
                .build()
        )
    }

    /**
     * Box form of the Column version; it also overwrites existing modifiers.
     */
    protected fun <T> Box.Builder.moveActivity(
        cls: Class<T>,
        clickId: String
    ): Box.Builder {
        return setModifiers(
            Modifiers.Builder()
                .setClickable(
                    Clickable.Builder()
                        .setId(clickId)
                        .apply {
                            setOnClick(actionActivity(cls))
                        }
                        .build()
                )
                .build()
        )
    }

    /**
     * Wraps a drawable id for the tile's resources response.
     */
    protected fun buildImageResource(@DrawableRes resourceId: Int): ImageResource =
        ImageResource.Builder()
            .setAndroidResourceByResId(
                AndroidImageResourceByResId.Builder()
                    .setResourceId(resourceId)
                    .build()
            )
            .build()

    /**
     * Builds the target from the class's fully qualified name and this service's package, so the
     * activity is looked up within this app.
     */
    private fun <T> actionActivity(
        cls: Class<T>
    ): ActionBuilders.LaunchAction = ActionBuilders.LaunchAction.Builder()
        .setAndroidActivity(
            ActionBuilders.AndroidActivity.Builder()
                .setClassName(cls.name)
                .setPackageName(packageName)
                .build()
        )
        .build()
}
