/*
 * Wraps the listitem_inbody_graph layout: a LinearLayout root holding an MPAndroidChart LineChart,
 * a title LinearLayout and a title TextView. inflate builds the tree and bind finds each child by
 * id, returning the binding only when all three are present.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ListitemInbodyGraphBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as LineChart, so bind throws ClassCastException if the view with this id is of another
     * type.
     */
    @NonNull
    public final LineChart lineChartInbodyReportGraph;

    @NonNull
    public final LinearLayout llInbodyReportGraphTitle;

    @NonNull
    public final TextView tvInbodyReportGraphTitle;

    private ListitemInbodyGraphBinding(@NonNull LinearLayout rootView,
            @NonNull LineChart lineChartInbodyReportGraph,
            @NonNull LinearLayout llInbodyReportGraphTitle,
            @NonNull TextView tvInbodyReportGraphTitle) {
        this.rootView = rootView;
        this.lineChartInbodyReportGraph = lineChartInbodyReportGraph;
        this.llInbodyReportGraphTitle = llInbodyReportGraphTitle;
        this.tvInbodyReportGraphTitle = tvInbodyReportGraphTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemInbodyGraphBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemInbodyGraphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the explicit addView below does the
        // attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_inbody_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemInbodyGraphBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order chart, title layout, title text; id is set before each one, so
        // a break leaves it on the first view not found.
        missingId: {
            id = R.id.line_chart_inbody_report_graph;
            LineChart lineChartInbodyReportGraph = ViewBindings.findChildViewById(rootView, id);
            if (lineChartInbodyReportGraph == null) {
                break missingId;
            }

            id = R.id.ll_inbody_report_graph_title;
            LinearLayout llInbodyReportGraphTitle = ViewBindings.findChildViewById(rootView, id);
            if (llInbodyReportGraphTitle == null) {
                break missingId;
            }

            id = R.id.tv_inbody_report_graph_title;
            TextView tvInbodyReportGraphTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInbodyReportGraphTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root is cast to LinearLayout here.
            return new ListitemInbodyGraphBinding((LinearLayout) rootView, lineChartInbodyReportGraph,
                    llInbodyReportGraphTitle, tvInbodyReportGraphTitle);
        }
        // Reports that view by resource name in the NullPointerException thrown to the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
