/*
 * Binds TeamSearchActivity's annotated views and string resources from a root view, and sends
 * clicks on the search icon, the delete icon and the use-name text to its onClick. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls the bound fields
 * and detaches the three click listeners, and may run only once per binding.
 */
package com.dalritix.dalritix.view.teamSearch;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TeamSearchActivity_ViewBinding implements Unbinder {
  private TeamSearchActivity target;

  /**
   * The three clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View view7f090297;

  private View view7f090327;

  private View view7f090995;

  public TeamSearchActivity_ViewBinding(TeamSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamSearchActivity_ViewBinding(final TeamSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the layout lacks the id or the view
    // has another type.
    target.et_group_search = Utils.findRequiredViewAsType(source, R.id.et_group_search, "field 'et_group_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_group_search, "field 'iv_group_search' and method 'onClick'");
    target.iv_group_search = Utils.castView(view, R.id.iv_group_search, "field 'iv_group_search'", ImageView.class);
    view7f090297 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the search
    // icon starts one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete' and method 'onClick'");
    target.iv_search_delete = Utils.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'", ImageView.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_intro_layout = Utils.findRequiredViewAsType(source, R.id.ll_intro_layout, "field 'll_intro_layout'", LinearLayout.class);
    target.tv_my_nickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tv_my_nickname'", TextView.class);
    target.ll_dismatch_layout = Utils.findRequiredViewAsType(source, R.id.ll_dismatch_layout, "field 'll_dismatch_layout'", LinearLayout.class);
    target.tv_dismatch_group = Utils.findRequiredViewAsType(source, R.id.tv_dismatch_group, "field 'tv_dismatch_group'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_use_group_name, "field 'tv_use_group_name' and method 'onClick'");
    target.tv_use_group_name = Utils.castView(view, R.id.tv_use_group_name, "field 'tv_use_group_name'", TextView.class);
    view7f090995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_recommand_list = Utils.findRequiredViewAsType(source, R.id.rv_recommand_list, "field 'rv_recommand_list'", RecyclerView.class);
    target.rv_search_result_list = Utils.findRequiredViewAsType(source, R.id.rv_search_result_list, "field 'rv_search_result_list'", RecyclerView.class);
    target.v_space = Utils.findRequiredView(source, R.id.v_space, "field 'v_space'");

    // The strings are read once here from the root view's resources and stored on the activity.
    Resources res = source.getContext().getResources();
    target.team_search_error_msg1 = res.getString(R.string.team_search_error_msg1);
    target.team_search_error_msg2 = res.getString(R.string.team_search_error_msg2);
    target.error_network = res.getString(R.string.error_network);
    target.team_net_register_msg = res.getString(R.string.team_net_register_msg);
    target.group_search_recommand = res.getString(R.string.group_search_recommand);
    target.team_first_register = res.getString(R.string.team_first_register);
  }

  @Override
  public void unbind() {
    TeamSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_group_search = null;
    target.iv_group_search = null;
    target.iv_search_delete = null;
    target.ll_intro_layout = null;
    target.tv_my_nickname = null;
    target.ll_dismatch_layout = null;
    target.tv_dismatch_group = null;
    target.tv_use_group_name = null;
    target.rv_recommand_list = null;
    target.rv_search_result_list = null;
    target.v_space = null;

    // Listeners are removed through the saved references, because the activity's view fields were
    // already set to null above.
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f090995.setOnClickListener(null);
    view7f090995 = null;
  }
}
