/*
 * Immutable description of a screen: a layout resource plus an ordered list pairing view ids with
 * the coordinators to attach to them, assembled through Builder.
 */
package tv.vallerio.sdk.ui.coordinator

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

class ActivityGraph private constructor(val layoutResId: Int,
                                        val graphList: ArrayList<Graph>) {

    class Graph(val widgetId: Int,
                val coordinator: JamCoordinator)


    class Builder {
        private var layoutResId: Int = 0
        private val graphList: ArrayList<Graph> = arrayListOf()

        /**
         * Stays 0 when never called.
         */
        fun layoutResId(@LayoutRes layoutResId: Int): Builder {
            this.layoutResId = layoutResId
            return this
        }

        /**
         * Graphs keep call order, and the same id may be added twice.
         */
        fun coordinator(@IdRes id: Int, coordinator: JamCoordinator): Builder {
            graphList.add(Graph(id, coordinator))
            return this
        }

        fun build(): ActivityGraph {
            return ActivityGraph(layoutResId, graphList)
        }


    }
}
