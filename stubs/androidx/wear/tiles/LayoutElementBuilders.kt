// Stand-in for androidx.wear:tiles (see TileService.kt): the layout elements of a tile.
package androidx.wear.tiles

import androidx.wear.tiles.ColorBuilders.ColorProp
import androidx.wear.tiles.DimensionBuilders.DegreesProp
import androidx.wear.tiles.DimensionBuilders.DimensionProp
import androidx.wear.tiles.DimensionBuilders.SpProp

object LayoutElementBuilders {
    const val HORIZONTAL_ALIGN_CENTER = 2
    const val HORIZONTAL_ALIGN_END = 5
    const val VERTICAL_ALIGN_TOP = 1
    const val VERTICAL_ALIGN_CENTER = 2
    const val VERTICAL_ALIGN_BOTTOM = 3
    const val ARC_ANCHOR_START = 1

    interface LayoutElement

    abstract class ContainerBuilder<B : ContainerBuilder<B>> : TileElementBuilder<B>() {
        fun setWidth(width: DimensionProp) = put("width", width.value)
        fun setHeight(height: DimensionProp) = put("height", height.value)
        fun setModifiers(modifiers: ModifiersBuilders.Modifiers) = put("modifiers", modifiers)
        fun addContent(content: LayoutElement) = add(content)
    }

    class Box internal constructor(p: Map<String, Any?>, c: List<Any>) : TileElement(p, c), LayoutElement {
        class Builder : ContainerBuilder<Builder>() {
            fun setHorizontalAlignment(alignment: Int) = put("horizontalAlignment", alignment)
            fun setVerticalAlignment(alignment: Int) = put("verticalAlignment", alignment)
            fun build() = Box(props, contents)
        }
    }

    class Column internal constructor(p: Map<String, Any?>, c: List<Any>) : TileElement(p, c), LayoutElement {
        class Builder : ContainerBuilder<Builder>() {
            fun setHorizontalAlignment(alignment: Int) = put("horizontalAlignment", alignment)
            fun build() = Column(props, contents)
        }
    }

    class Row internal constructor(p: Map<String, Any?>, c: List<Any>) : TileElement(p, c), LayoutElement {
        class Builder : ContainerBuilder<Builder>() {
            fun setVerticalAlignment(alignment: Int) = put("verticalAlignment", alignment)
            fun build() = Row(props, contents)
        }
    }

    class Spacer internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()), LayoutElement {
        class Builder : TileElementBuilder<Builder>() {
            fun setWidth(width: DimensionProp) = put("width", width.value)
            fun setHeight(height: DimensionProp) = put("height", height.value)
            fun build() = Spacer(props)
        }
    }

    class Image internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()), LayoutElement {
        class Builder : TileElementBuilder<Builder>() {
            fun setWidth(width: DimensionProp) = put("width", width.value)
            fun setHeight(height: DimensionProp) = put("height", height.value)
            fun setResourceId(id: String) = put("resourceId", id)
            fun setModifiers(modifiers: ModifiersBuilders.Modifiers) = put("modifiers", modifiers)
            fun build() = Image(props)
        }
    }

    class Text internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()), LayoutElement {
        class Builder : TileElementBuilder<Builder>() {
            fun setText(text: String) = put("text", text)
            fun setFontStyle(fontStyle: FontStyle) = put("fontStyle", fontStyle)
            fun build() = Text(props)
        }
    }

    class Arc internal constructor(p: Map<String, Any?>, c: List<Any>) : TileElement(p, c), LayoutElement {
        class Builder : TileElementBuilder<Builder>() {
            fun addContent(content: ArcLine) = add(content)
            fun setAnchorAngle(angle: DegreesProp) = put("anchorAngle", angle.value)
            fun setAnchorType(type: Int) = put("anchorType", type)
            fun build() = Arc(props, contents)
        }
    }

    class ArcLine internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder : TileElementBuilder<Builder>() {
            fun setLength(length: DegreesProp) = put("length", length.value)
            fun setColor(color: ColorProp) = put("color", color.argb)
            fun setThickness(thickness: DimensionProp) = put("thickness", thickness.value)
            fun build() = ArcLine(props)
        }
    }

    class FontStyle internal constructor(p: Map<String, Any?>) : TileElement(p, emptyList()) {
        class Builder internal constructor(size: Float) : TileElementBuilder<Builder>() {
            init {
                put("size", size)
            }

            fun setSize(size: SpProp) = put("size", size.value)
            fun setColor(color: ColorProp) = put("color", color.argb)
            fun build() = FontStyle(props)
        }
    }

    /** The type scale of the watch: only the sizes differ here. */
    object FontStyles {
        /**
         * These styles ignore deviceParameters and set only a size, while the library's FontStyles
         * use the device parameters to pick a larger size on large screens.
         */
        fun display2(deviceParameters: DeviceParametersBuilders.DeviceParameters) = FontStyle.Builder(34f)
        fun title2(deviceParameters: DeviceParametersBuilders.DeviceParameters) = FontStyle.Builder(20f)
        fun title3(deviceParameters: DeviceParametersBuilders.DeviceParameters) = FontStyle.Builder(16f)
        fun body1(deviceParameters: DeviceParametersBuilders.DeviceParameters) = FontStyle.Builder(16f)
        fun body2(deviceParameters: DeviceParametersBuilders.DeviceParameters) = FontStyle.Builder(14f)
    }

    class Layout internal constructor(val root: LayoutElement?) {
        class Builder {
            private var root: LayoutElement? = null
            fun setRoot(root: LayoutElement) = apply { this.root = root }
            fun build() = Layout(root)
        }
    }
}
