/*
 * Holds direct references to the views of the fragment_stat2 layout, so callers can reach its
 * charts, image views, containers and text views without repeated lookups. Either inflate overload
 * builds the view tree from that layout and hands its root to bind. bind looks up each required
 * child by id under that root and passes all of them to the private constructor. It stops at the
 * first id it cannot find and throws, so any instance that exists holds every view. The root must
 * be a RelativeLayout, and getRoot returns it unchanged.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Implements the ViewBinding contract through getRoot. Beyond the view references, which the
 * constructor sets once, the object keeps no state.
 */
public final class FragmentStat2Binding implements ViewBinding {
  /**
   * The top view of the inflated or bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivDateLeft;

  @NonNull
  public final ImageView ivDateRight;

  @NonNull
  public final ImageView ivStepIcon;

  @NonNull
  public final ImageView ivWatermarkImage;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlChartLayout;

  @NonNull
  public final RelativeLayout rlInfoLayout;

  @NonNull
  public final RelativeLayout rlMenuCalorie;

  @NonNull
  public final RelativeLayout rlMenuKm;

  @NonNull
  public final RelativeLayout rlMenuSpeed;

  @NonNull
  public final RelativeLayout rlMenuTime;

  @NonNull
  public final RelativeLayout rlSelectDateLayout;

  @NonNull
  public final RelativeLayout rlStepLayout;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvChartXCenter;

  @NonNull
  public final TextView tvChartXEnd;

  @NonNull
  public final TextView tvChartXStart;

  @NonNull
  public final TextView tvChartXText;

  @NonNull
  public final TextView tvChartYText;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to create an instance. It only copies its arguments into
   * fields and does no checking of its own; it relies on bind having already rejected any missing
   * view.
   */
  private FragmentStat2Binding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull ImageView imageView12, @NonNull ImageView imageView9, @NonNull ImageView ivDateLeft,
      @NonNull ImageView ivDateRight, @NonNull ImageView ivStepIcon,
      @NonNull ImageView ivWatermarkImage, @NonNull LineChart lineChart,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlChartLayout,
      @NonNull RelativeLayout rlInfoLayout, @NonNull RelativeLayout rlMenuCalorie,
      @NonNull RelativeLayout rlMenuKm, @NonNull RelativeLayout rlMenuSpeed,
      @NonNull RelativeLayout rlMenuTime, @NonNull RelativeLayout rlSelectDateLayout,
      @NonNull RelativeLayout rlStepLayout, @NonNull TextView tvCalorie,
      @NonNull TextView tvChartXCenter, @NonNull TextView tvChartXEnd,
      @NonNull TextView tvChartXStart, @NonNull TextView tvChartXText,
      @NonNull TextView tvChartYText, @NonNull TextView tvDuration, @NonNull TextView tvKm,
      @NonNull TextView tvSpeed, @NonNull TextView tvStepCount, @NonNull TextView tvStepTitle,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView9 = imageView9;
    this.ivDateLeft = ivDateLeft;
    this.ivDateRight = ivDateRight;
    this.ivStepIcon = ivStepIcon;
    this.ivWatermarkImage = ivWatermarkImage;
    this.lineChart = lineChart;
    this.progress = progress;
    this.rlChartLayout = rlChartLayout;
    this.rlInfoLayout = rlInfoLayout;
    this.rlMenuCalorie = rlMenuCalorie;
    this.rlMenuKm = rlMenuKm;
    this.rlMenuSpeed = rlMenuSpeed;
    this.rlMenuTime = rlMenuTime;
    this.rlSelectDateLayout = rlSelectDateLayout;
    this.rlStepLayout = rlStepLayout;
    this.tvCalorie = tvCalorie;
    this.tvChartXCenter = tvChartXCenter;
    this.tvChartXEnd = tvChartXEnd;
    this.tvChartXStart = tvChartXStart;
    this.tvChartXText = tvChartXText;
    this.tvChartYText = tvChartYText;
    this.tvDuration = tvDuration;
    this.tvKm = tvKm;
    this.tvSpeed = tvSpeed;
    this.tvStepCount = tvStepCount;
    this.tvStepTitle = tvStepTitle;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same RelativeLayout that bind received, so adding, removing or detaching it moves
   * the whole bound tree along with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentStat2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStat2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and, if requested, added to parent by
    // hand afterwards. Passing parent here still lets the inflater build layout parameters for the
    // root from it.
    View root = inflater.inflate(R.layout.fragment_stat2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so bind sees the same tree whether or not it was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStat2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Because it is assigned before each search, after a
    // break it names the first view that was not found.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below instead of
    // repeating the throw. The block cannot finish normally, because its last statement returns.
    missingId: {
      id = R.id.bar_chart;
      // findChildViewById searches the descendants of rootView by id. The lookups run in this
      // fixed order, so when several views are missing, only the first of them in this order is
      // reported.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.iv_date_left;
      ImageView ivDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDateLeft == null) {
        break missingId;
      }

      id = R.id.iv_date_right;
      ImageView ivDateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDateRight == null) {
        break missingId;
      }

      id = R.id.iv_step_icon;
      ImageView ivStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStepIcon == null) {
        break missingId;
      }

      id = R.id.iv_watermark_image;
      ImageView ivWatermarkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkImage == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_chart_layout;
      RelativeLayout rlChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlChartLayout == null) {
        break missingId;
      }

      id = R.id.rl_info_layout;
      RelativeLayout rlInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoLayout == null) {
        break missingId;
      }

      id = R.id.rl_menu_calorie;
      RelativeLayout rlMenuCalorie = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuCalorie == null) {
        break missingId;
      }

      id = R.id.rl_menu_km;
      RelativeLayout rlMenuKm = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuKm == null) {
        break missingId;
      }

      id = R.id.rl_menu_speed;
      RelativeLayout rlMenuSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuSpeed == null) {
        break missingId;
      }

      id = R.id.rl_menu_time;
      RelativeLayout rlMenuTime = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuTime == null) {
        break missingId;
      }

      id = R.id.rl_select_date_layout;
      RelativeLayout rlSelectDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectDateLayout == null) {
        break missingId;
      }

      id = R.id.rl_step_layout;
      RelativeLayout rlStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlStepLayout == null) {
        break missingId;
      }

      id = R.id.tv_calorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tv_chart_x_center;
      TextView tvChartXCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvChartXCenter == null) {
        break missingId;
      }

      id = R.id.tv_chart_x_end;
      TextView tvChartXEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvChartXEnd == null) {
        break missingId;
      }

      id = R.id.tv_chart_x_start;
      TextView tvChartXStart = ViewBindings.findChildViewById(rootView, id);
      if (tvChartXStart == null) {
        break missingId;
      }

      id = R.id.tv_chart_x_text;
      TextView tvChartXText = ViewBindings.findChildViewById(rootView, id);
      if (tvChartXText == null) {
        break missingId;
      }

      id = R.id.tv_chart_y_text;
      TextView tvChartYText = ViewBindings.findChildViewById(rootView, id);
      if (tvChartYText == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_km;
      TextView tvKm = ViewBindings.findChildViewById(rootView, id);
      if (tvKm == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type, even when every child was found.
      return new FragmentStat2Binding((RelativeLayout) rootView, barChart, imageView10, imageView11,
          imageView12, imageView9, ivDateLeft, ivDateRight, ivStepIcon, ivWatermarkImage, lineChart,
          progress, rlChartLayout, rlInfoLayout, rlMenuCalorie, rlMenuKm, rlMenuSpeed, rlMenuTime,
          rlSelectDateLayout, rlStepLayout, tvCalorie, tvChartXCenter, tvChartXEnd, tvChartXStart,
          tvChartXText, tvChartYText, tvDuration, tvKm, tvSpeed, tvStepCount, tvStepTitle, tvTime);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/entry form.
    // For example, if bar_chart is found but imageView10 is not, id still holds R.id.imageView10
    // and the message ends in id/imageView10.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
