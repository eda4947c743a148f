/*
 * Binds nothing beyond its superclass except the how-to-use title string, read from the root
 * view's resources.
 */
package com.dalritix.dalritix.cashwear.inbody.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity_ViewBinding;

/** Butterknife-generated binding for {@code InbodyHowToUseActivity}. */
public class InbodyHowToUseActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  public InbodyHowToUseActivity_ViewBinding(InbodyHowToUseActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public InbodyHowToUseActivity_ViewBinding(InbodyHowToUseActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time. The activity field keeps this copy.
    target.s_cashinbody_how_to_use_title = res.getString(R.string.s_cashinbody_how_to_use_title);
  }
}
