/*
 * Binds BestShoppingActivity's user header views, best-goods RecyclerView and two string resources
 * on top of the NoneMenuAppBarActivity bindings, then clears the view fields again on unbind.
 */
package com.dalritix.dalritix.view.main.shop.best;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class BestShoppingActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private BestShoppingActivity target;

  public BestShoppingActivity_ViewBinding(BestShoppingActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BestShoppingActivity_ViewBinding(BestShoppingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or has
    // another type.
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    target.rv_best_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_best_goods_list, "field 'rv_best_goods_list'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read once at bind time, and unbind leaves them set.
    target.s_best_shoping_title = res.getString(R.string.best_shoping_title);
    target.s_shop_dont_get_user_info_toast = res.getString(R.string.shop_dont_get_user_info_toast);
  }

  @Override
  public void unbind() {
    BestShoppingActivity target = this.target;
    // A second unbind throws, because this.target is nulled before the fields on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.rv_best_goods_list = null;

    // The parent's app bar bindings are released after this class's own.
    super.unbind();
  }
}
