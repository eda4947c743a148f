/*
 * Binds CategoryActivity's user header, expandable search layout, search field, cancel and filter
 * controls, and result lists, adding to the ImageMenuAppBarActivity bindings. Text changes in the
 * search field go to target.onTextChanged. Clicks on the delete icon, the cancel text and the four
 * price filters all go to a single target.onClick(View). The views that carry listeners are kept
 * in fields, so unbind can detach those listeners after it clears the target's view references.
 */
package com.dalritix.dalritix.view.main.shop.category;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity_ViewBinding;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class CategoryActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  private CategoryActivity target;

  /**
   * These views hold listeners and are kept only so unbind can remove them; the watcher is stored
   * too, because removeTextChangedListener needs the same instance.
   */
  private View etSearchProductView;
  private TextWatcher etSearchProductWatcher;
  private View ivInputDeleteView;
  private View tvSearchCancelView;
  private View tvFilterAllView;
  private View tvFilter3000View;
  private View tvFilter5000View;
  private View tvFilter5000OverView;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    target.eli_searh_layout = Utils.findRequiredViewAsType(source, R.id.eli_searh_layout, "field 'eli_searh_layout'", ExpandableLinearLayout.class);
    View view;
    // Lookup and type check are split so the untyped view can still get a listener; the
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.et_search_product, "field 'et_search_product' and method 'onTextChanged'");
    target.et_search_product = Utils.castView(view, R.id.et_search_product, "field 'et_search_product'", EditText.class);
    etSearchProductView = view;
    // Only onTextChanged reaches the activity, and the before and after hooks are empty. castParam
    // turns the CharSequence into the Editable the target expects, and it fails with the method
    // name if the value is not one.
    etSearchProductWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchProductWatcher);
    // The next six click targets each get their own debouncing listener, which filters out rapid
    // repeated clicks.
    view = Utils.findRequiredView(source, R.id.iv_input_delete, "field 'iv_input_delete' and method 'onClick'");
    target.iv_input_delete = Utils.castView(view, R.id.iv_input_delete, "field 'iv_input_delete'", ImageView.class);
    ivInputDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so CategoryActivity.onClick must tell the six
        // sources apart by the view itself, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_search_cancel' and method 'onClick'");
    target.tv_search_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_all, "field 'tv_filter_all' and method 'onClick'");
    target.tv_filter_all = Utils.castView(view, R.id.tv_filter_all, "field 'tv_filter_all'", TextView.class);
    tvFilterAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_3000, "field 'tv_filter_3000' and method 'onClick'");
    target.tv_filter_3000 = Utils.castView(view, R.id.tv_filter_3000, "field 'tv_filter_3000'", TextView.class);
    tvFilter3000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_5000, "field 'tv_filter_5000' and method 'onClick'");
    target.tv_filter_5000 = Utils.castView(view, R.id.tv_filter_5000, "field 'tv_filter_5000'", TextView.class);
    tvFilter5000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_5000_over, "field 'tv_filter_5000_over' and method 'onClick'");
    target.tv_filter_5000_over = Utils.castView(view, R.id.tv_filter_5000_over, "field 'tv_filter_5000_over'", TextView.class);
    tvFilter5000OverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lists and the empty-result text have no listeners, so they are only assigned to the
    // target.
    target.rv_search_result_list = Utils.findRequiredViewAsType(source, R.id.rv_search_result_list, "field 'rv_search_result_list'", RecyclerView.class);
    target.rv_brand_list = Utils.findRequiredViewAsType(source, R.id.rv_brand_list, "field 'rv_brand_list'", RecyclerView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rv_product_list'", RecyclerView.class);
    target.tv_search_no_data = Utils.findRequiredViewAsType(source, R.id.tv_search_no_data, "field 'tv_search_no_data'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The toast texts are resolved once, at bind time, from the source view's resources.
    target.s_shop_dont_get_user_info_toast = res.getString(R.string.shop_dont_get_user_info_toast);
    target.s_shop_dont_get_goods_info_toast = res.getString(R.string.shop_dont_get_goods_info_toast);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    // Unbinding twice throws, because this.target is nulled first and any later call then hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled first, so the activity no longer holds the views; after
    // that, each stored view loses its listener so it stops calling into the activity.
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.eli_searh_layout = null;
    target.et_search_product = null;
    target.iv_input_delete = null;
    target.tv_search_cancel = null;
    target.tv_filter_all = null;
    target.tv_filter_3000 = null;
    target.tv_filter_5000 = null;
    target.tv_filter_5000_over = null;
    target.rv_search_result_list = null;
    target.rv_brand_list = null;
    target.rv_product_list = null;
    target.tv_search_no_data = null;

    ((TextView) etSearchProductView).removeTextChangedListener(etSearchProductWatcher);
    // The watcher was removed just above with the same instance stored at bind time, so both
    // references can now be dropped.
    etSearchProductWatcher = null;
    etSearchProductView = null;
    ivInputDeleteView.setOnClickListener(null);
    ivInputDeleteView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    tvFilterAllView.setOnClickListener(null);
    tvFilterAllView = null;
    tvFilter3000View.setOnClickListener(null);
    tvFilter3000View = null;
    tvFilter5000View.setOnClickListener(null);
    tvFilter5000View = null;
    tvFilter5000OverView.setOnClickListener(null);
    tvFilter5000OverView = null;

    // The parent bindings, including the app bar's, are released after this class's own.
    super.unbind();
  }
}
