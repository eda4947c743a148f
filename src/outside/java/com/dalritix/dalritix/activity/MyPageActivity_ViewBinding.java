/*
 * Binds MyPageActivity's gender and birth text views on top of the app bar bindings from
 * NoneMenuAppBarActivity_ViewBinding. The super constructor binds the base views first. unbind
 * clears the two fields and then lets the base class clear its own, and it throws if called twice.
 */
package com.dalritix.dalritix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class MyPageActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding
{
  private MyPageActivity target;

  public MyPageActivity_ViewBinding(MyPageActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }

  public MyPageActivity_ViewBinding(MyPageActivity target, View view)
  {
    super(target, view);
    this.target = target;
    target.tv_gender = Utils.findRequiredViewAsType(view, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(view, R.id.tv_birth, "field 'tv_birth'", TextView.class);
  }

  @Override
  public void unbind()
  {
    MyPageActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_gender = null;
    target.tv_birth = null;
    super.unbind();
  }
}
