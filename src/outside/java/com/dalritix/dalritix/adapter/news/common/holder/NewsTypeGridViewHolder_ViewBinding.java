/*
 * Finds the grid row's child views in source by resource id and stores them in a
 * NewsTypeGridViewHolder's fields. Clicks on the two images go to the holder's onClickImageView,
 * and clicks on the two titles go to its onClickTextView. The four clickable views are also kept
 * here so that unbind can detach their listeners after nulling the holder's fields. Binding
 * happens once in the constructor, and unbind may run only once after that.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.ObjectImageView;
import com.dalritix.dalritix.adapter.news.ObjectTextView;

public class NewsTypeGridViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets this to null to mark the binding as cleared.
   */
  private NewsTypeGridViewHolder target;

  /**
   * First image view, kept only so unbind can remove its click listener.
   */
  private View view2131363069;

  private View view2131363070;

  private View view2131363675;

  private View view2131363676;

  /**
   * Each lookup uses a required find, which fails with the quoted field name in its message if the
   * id is absent from source.
   */
  public NewsTypeGridViewHolder_ViewBinding(final NewsTypeGridViewHolder target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View with no cast, and no listener is attached to it.
    target.cl_news_img = Utils.findRequiredView(source, R.id.cl_news_img, "field 'cl_news_img'");
    view = Utils.findRequiredView(source, R.id.iv_news_img_1, "field 'iv_news_img_1' and method 'onClickImageView'");
    target.iv_news_img_1 = Utils.castView(view, R.id.iv_news_img_1, "field 'iv_news_img_1'", ObjectImageView.class);
    view2131363069 = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // being handled, so rapid taps fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both images share one handler, so the clicked view is cast to ObjectImageView and passed
        // on, letting the holder tell the two images apart.
        target.onClickImageView(Utils.<ObjectImageView>castParam(p0, "doClick", 0, "onClickImageView", 0, ObjectImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_img_2, "field 'iv_news_img_2' and method 'onClickImageView'");
    target.iv_news_img_2 = Utils.castView(view, R.id.iv_news_img_2, "field 'iv_news_img_2'", ObjectImageView.class);
    view2131363070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageView(Utils.<ObjectImageView>castParam(p0, "doClick", 0, "onClickImageView", 0, ObjectImageView.class));
      }
    });
    // Titles follow the same pattern as the images but go to onClickTextView as ObjectTextView.
    view = Utils.findRequiredView(source, R.id.tv_news_title_1, "field 'tv_news_title_1' and method 'onClickTextView'");
    target.tv_news_title_1 = Utils.castView(view, R.id.tv_news_title_1, "field 'tv_news_title_1'", ObjectTextView.class);
    view2131363675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_title_2, "field 'tv_news_title_2' and method 'onClickTextView'");
    target.tv_news_title_2 = Utils.castView(view, R.id.tv_news_title_2, "field 'tv_news_title_2'", ObjectTextView.class);
    view2131363676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
      }
    });
    // Author views are only stored in the holder; they have no listener and so no field in this
    // binding.
    target.tv_author_1 = Utils.findRequiredViewAsType(source, R.id.tv_author_1, "field 'tv_author_1'", ObjectTextView.class);
    target.tv_author_2 = Utils.findRequiredViewAsType(source, R.id.tv_author_2, "field 'tv_author_2'", ObjectTextView.class);
  }

  @Override
  public void unbind() {
    NewsTypeGridViewHolder target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_news_img = null;
    target.iv_news_img_1 = null;
    target.iv_news_img_2 = null;
    target.tv_news_title_1 = null;
    target.tv_news_title_2 = null;
    target.tv_author_1 = null;
    target.tv_author_2 = null;

    // Removing each listener drops the anonymous class's captured reference to the holder, so the
    // views no longer keep it reachable.
    view2131363069.setOnClickListener(null);
    view2131363069 = null;
    view2131363070.setOnClickListener(null);
    view2131363070 = null;
    view2131363675.setOnClickListener(null);
    view2131363675 = null;
    view2131363676.setOnClickListener(null);
    view2131363676 = null;
  }
}
