/*
 * Binds the drawer profile fragment's views into its fields, sends taps on the close button and
 * the sign-up text to its single onClick handler, and loads a user string resource into s_user.
 * unbind clears the view fields and both listeners, and throws if it is called a second time.
 */
package com.dalritix.dalritix.view.lockscreen.news.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class DrawerProfileFragment_ViewBinding implements Unbinder {
  private DrawerProfileFragment target;

  /**
   * Views that carry listeners, kept only so unbind can remove them.
   */
  private View view2131296873;

  private View view2131298352;

  public DrawerProfileFragment_ViewBinding(final DrawerProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tv_my_cash = Utils.findRequiredViewAsType(source, R.id.tv_my_cash, "field 'tv_my_cash'", TextView.class);
    target.iv_user_profile = Utils.findRequiredViewAsType(source, R.id.iv_user_profile, "field 'iv_user_profile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
    target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
    view2131296873 = view;
    // Debouncing keeps a burst of taps on the close button from calling onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share onClick and pass the tapped view, which is how the handler
        // can tell close from sign-up.
        target.onClick(p0);
      }
    });
    target.rl_profile_layout = Utils.findRequiredViewAsType(source, R.id.rl_profile_layout, "field 'rl_profile_layout'", RelativeLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    target.cl_go_to_signup_layout = Utils.findRequiredViewAsType(source, R.id.cl_go_to_signup_layout, "field 'cl_go_to_signup_layout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_signup, "field 'tv_go_to_signup' and method 'onClick'");
    target.tv_go_to_signup = Utils.castView(view, R.id.tv_go_to_signup, "field 'tv_go_to_signup'", TextView.class);
    view2131298352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The string is read through the source view's Context. s_user is a String, not a view, and
    // unbind leaves it as is.
    Context context = source.getContext();
    target.s_user = context.getResources().getString(R.string.user);
  }

  @Override
  public void unbind() {
    DrawerProfileFragment target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_cash = null;
    target.iv_user_profile = null;
    target.iv_close_btn = null;
    target.rl_profile_layout = null;
    target.tv_user_name = null;
    target.tv_team_name = null;
    target.cl_go_to_signup_layout = null;
    target.tv_go_to_signup = null;

    // Listeners are detached before the references are dropped, so neither view calls back into
    // the fragment afterwards.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131298352.setOnClickListener(null);
    view2131298352 = null;
  }
}
