/*
 * Binds the news fragment's views from the inflated layout into its fields and wires click
 * listeners that call the fragment's handlers; unbind undoes both. The constructor looks up each
 * required view with ButterKnife's Utils, whose description strings name the field or method in
 * the error raised for a missing or wrongly typed view. Each view that gets a listener is also
 * kept in one of the view-prefixed fields so unbind can detach it. unbind works once; a second
 * call throws because the target is already null.
 */
package com.dalritix.dalritix.view.lockscreen.news;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteLayout;
import com.google.android.material.appbar.AppBarLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Setting it to null in unbind marks the bindings as
   * cleared.
   */
  private NewsFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131296896;

  private View view2131298841;

  private View view2131298831;

  private View view2131298801;

  private View view2131297065;

  private View view2131297354;

  private View view2131297358;

  private View view2131297359;

  private View view2131297360;

  private View view2131297361;

  private View view2131297353;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener, or a listener alone.
    View view;
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.rv_news_tab = Utils.findRequiredViewAsType(source, R.id.rv_news_tab, "field 'rv_news_tab'", RecyclerView.class);
    target.li_issue_and_tab = Utils.findRequiredView(source, R.id.li_issue_and_tab, "field 'li_issue_and_tab'");
    target.rv_news_contents = Utils.findRequiredViewAsType(source, R.id.rv_news_contents, "field 'rv_news_contents'", RecyclerView.class);
    target.hsv_favorite = Utils.findRequiredViewAsType(source, R.id.hsv_favorite, "field 'hsv_favorite'", HorizontalScrollView.class);
    target.ll_favorite = Utils.findRequiredViewAsType(source, R.id.ll_favorite, "field 'll_favorite'", LinearLayout.class);
    // Fetched untyped so it can receive a listener, then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_favorite_add_btn, "field 'iv_favorite_add_btn' and method 'onClickFavoriteAdd'");
    target.iv_favorite_add_btn = Utils.castView(view, R.id.iv_favorite_add_btn, "field 'iv_favorite_add_btn'", ImageView.class);
    view2131296896 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so quick double taps do not call
    // onClickFavoriteAdd several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavoriteAdd();
      }
    });
    target.li_banner_layout = Utils.findRequiredViewAsType(source, R.id.li_banner_layout, "field 'li_banner_layout'", LinearLayout.class);
    target.li_adfit_layout = Utils.findRequiredViewAsType(source, R.id.li_adfit_layout, "field 'li_adfit_layout'", LinearLayout.class);
    // The toolbar, news and favorite dim views, and dim_search_day below, all route taps to
    // onClickSearchDim.
    view = Utils.findRequiredView(source, R.id.v_toolbar_dim, "field 'v_toolbar_dim' and method 'onClickSearchDim'");
    target.v_toolbar_dim = view;
    view2131298841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchDim();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_news_dim, "field 'v_news_dim' and method 'onClickSearchDim'");
    target.v_news_dim = view;
    view2131298831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchDim();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_favorite_dim, "field 'v_favorite_dim' and method 'onClickSearchDim'");
    target.v_favorite_dim = view;
    view2131298801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchDim();
      }
    });
    // SearchSiteLayout is a custom view type; the cast fails if the layout holds a different class
    // under this id.
    target.ll_search_site = Utils.findRequiredViewAsType(source, R.id.ll_search_site, "field 'll_search_site'", SearchSiteLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_qr, "field 'iv_search_qr' and method 'onClickQRReader'");
    target.iv_search_qr = Utils.castView(view, R.id.iv_search_qr, "field 'iv_search_qr'", ImageView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQRReader();
      }
    });
    // Bound only for its click: the fragment has no field for this view, so unbind only clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.dim_search_day, "method 'onClickSearchDim'");
    view2131297354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchDim();
      }
    });
    // The four search-site views pass the tapped view p0, which is what lets one onClickSearchSite
    // handler tell the sites apart.
    view = Utils.findRequiredView(source, R.id.tv_search_site_daum, "method 'onClickSearchSite'");
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchSite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_site_google, "method 'onClickSearchSite'");
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchSite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_site_naver, "method 'onClickSearchSite'");
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchSite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_site_yahoo, "method 'onClickSearchSite'");
    view2131297361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchSite(p0);
      }
    });
    // Looked up by a plain number rather than an R.id constant, but otherwise bound like the
    // others, to onClickSearch.
    view = Utils.findRequiredView(source, 2131297353, "method 'onClickSearch'");
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding references to the bound views.
    target.appbar_layout = null;
    target.rv_news_tab = null;
    target.li_issue_and_tab = null;
    target.rv_news_contents = null;
    target.hsv_favorite = null;
    target.ll_favorite = null;
    target.iv_favorite_add_btn = null;
    target.li_banner_layout = null;
    target.li_adfit_layout = null;
    target.v_toolbar_dim = null;
    target.v_news_dim = null;
    target.v_favorite_dim = null;
    target.ll_search_site = null;
    target.iv_search_qr = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the fragment.
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131298841.setOnClickListener(null);
    view2131298841 = null;
    view2131298831.setOnClickListener(null);
    view2131298831 = null;
    view2131298801.setOnClickListener(null);
    view2131298801 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297361.setOnClickListener(null);
    view2131297361 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
  }
}
