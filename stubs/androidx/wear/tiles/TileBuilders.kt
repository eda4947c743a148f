// Stand-in for androidx.wear:tiles (see TileService.kt): tiles, timelines, modifiers, actions and
// resources, each holding what its builder was given.
package androidx.wear.tiles

import androidx.wear.tiles.ColorBuilders.ColorProp
import androidx.wear.tiles.DimensionBuilders.DimensionProp

object ModifiersBuilders {
    class Modifiers internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setPadding(padding: Padding) = put("padding", padding)
            fun setClickable(clickable: Clickable) = put("clickable", clickable)
            fun setBackground(background: Background) = put("background", background)
            fun build() = Modifiers(props)
        }
    }

    class Padding internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setTop(top: DimensionProp) = put("top", top.value)
            fun setBottom(bottom: DimensionProp) = put("bottom", bottom.value)
            fun build() = Padding(props)
        }
    }

    class Clickable internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setId(id: String) = put("id", id)
            fun setOnClick(action: ActionBuilders.Action) = put("onClick", action)
            fun build() = Clickable(props)
        }
    }

    class Corner internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setRadius(radius: DimensionProp) = put("radius", radius.value)
            fun build() = Corner(props)
        }
    }

    class Background internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setColor(color: ColorProp) = put("color", color.argb)
            fun setCorner(corner: Corner) = put("corner", corner)
            fun build() = Background(props)
        }
    }
}

object ActionBuilders {
    interface Action

    class LoadAction internal constructor() : TileElement(emptyMap(), emptyList()), Action {
        class Builder {
            fun build() = LoadAction()
        }
    }

    class AndroidActivity internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setClassName(className: String) = put("className", className)
            fun setPackageName(packageName: String) = put("packageName", packageName)
            fun build() = AndroidActivity(props)
        }
    }

    class LaunchAction internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()), Action {
        class Builder : TileElementBuilder<Builder>() {
            fun setAndroidActivity(activity: AndroidActivity) = put("androidActivity", activity)
            fun build() = LaunchAction(props)
        }
    }
}

object ResourceBuilders {
    class AndroidImageResourceByResId internal constructor(val resourceId: Int) {
        class Builder {
            private var resourceId = 0
            fun setResourceId(resourceId: Int) = apply { this.resourceId = resourceId }
            fun build() = AndroidImageResourceByResId(resourceId)
        }
    }

    class ImageResource internal constructor(val androidResourceByResId: AndroidImageResourceByResId?) {
        class Builder {
            private var byResId: AndroidImageResourceByResId? = null
            fun setAndroidResourceByResId(byResId: AndroidImageResourceByResId) = apply { this.byResId = byResId }
            fun build() = ImageResource(byResId)
        }
    }

    class Resources internal constructor(val version: String, val idToImageMapping: Map<String, ImageResource>) {
        class Builder {
            private var version = ""
            private val idToImage = LinkedHashMap<String, ImageResource>()
            fun setVersion(version: String) = apply { this.version = version }
            fun addIdToImageMapping(id: String, image: ImageResource) = apply { idToImage[id] = image }
            fun build() = Resources(version, idToImage)
        }
    }
}

object TimelineBuilders {
    class TimelineEntry internal constructor(val layout: LayoutElementBuilders.Layout?) {
        class Builder {
            private var layout: LayoutElementBuilders.Layout? = null
            fun setLayout(layout: LayoutElementBuilders.Layout) = apply { this.layout = layout }
            fun build() = TimelineEntry(layout)
        }
    }

    class Timeline internal constructor(val timelineEntries: List<TimelineEntry>) {
        class Builder {
            private val entries = ArrayList<TimelineEntry>()
            fun addTimelineEntry(entry: TimelineEntry) = apply { entries.add(entry) }
            fun build() = Timeline(entries)
        }
    }
}

object TileBuilders {
    class Tile internal constructor(val resourcesVersion: String, val freshnessIntervalMillis: Long, val timeline: TimelineBuilders.Timeline?) {
        class Builder {
            private var resourcesVersion = ""
            private var freshnessIntervalMillis = 0L
            private var timeline: TimelineBuilders.Timeline? = null
            fun setResourcesVersion(version: String) = apply { resourcesVersion = version }
            fun setFreshnessIntervalMillis(millis: Long) = apply { freshnessIntervalMillis = millis }
            fun setTimeline(timeline: TimelineBuilders.Timeline) = apply { this.timeline = timeline }
            fun build() = Tile(resourcesVersion, freshnessIntervalMillis, timeline)
        }
    }
}
