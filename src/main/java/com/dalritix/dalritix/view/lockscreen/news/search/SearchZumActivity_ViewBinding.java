/*
 * Connects SearchZumActivity's annotated fields and handlers to the views of its layout, and
 * disconnects them again. The constructor looks up each required view, assigns it to the
 * activity's field, and attaches click, editor-action and text-change listeners that forward to
 * the activity's onClick, onEditorAction and onTextChanged. The views that carry listeners, and
 * the text watcher, are kept in fields so unbind can detach exactly those listeners. unbind may
 * succeed only once per instance.
 */
package com.dalritix.dalritix.view.lockscreen.news.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class SearchZumActivity_ViewBinding implements Unbinder {
  private SearchZumActivity target;

  /**
   * These views and the watcher are held only so unbind can remove their listeners.
   */
  private View viewBackArrow;

  private View viewDeleteBtn;

  private View viewZumSearch;

  private TextWatcher viewZumSearchTextWatcher;

  /**
   * Searches for the views under the window's decor view.
   */
  public SearchZumActivity_ViewBinding(SearchZumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchZumActivity_ViewBinding(final SearchZumActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and methods in the error raised when the view is
    // missing or has the wrong type.
    target.iv_zum_icon = Utils.findRequiredViewAsType(source, R.id.iv_zum_icon, "field 'iv_zum_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_zum_back_arrow, "field 'iv_zum_back_arrow' and method 'onClick'");
    target.iv_zum_back_arrow = Utils.castView(view, R.id.iv_zum_back_arrow, "field 'iv_zum_back_arrow'", ImageView.class);
    viewBackArrow = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zum_delete_btn, "field 'iv_zum_delete_btn' and method 'onClick'");
    target.iv_zum_delete_btn = Utils.castView(view, R.id.iv_zum_delete_btn, "field 'iv_zum_delete_btn'", ImageView.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
    // The search box gets three listeners, one for each handler the activity declares for it.
    view = Utils.findRequiredView(source, R.id.et_zum_search, "field 'et_zum_search', method 'onClick', method 'onEditorAction', and method 'onTextChanged'");
    target.et_zum_search = Utils.castView(view, R.id.et_zum_search, "field 'et_zum_search'", EditText.class);
    viewZumSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the action id is forwarded, and the boolean returned decides whether the action is
        // consumed.
        return target.onEditorAction(actionId);
      }
    });
    // Kept in a field because removeTextChangedListener needs this same instance.
    viewZumSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewZumSearchTextWatcher);
    target.tv_empty_history = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tv_empty_history'", TextView.class);
    target.tv_custom_toast = Utils.findRequiredViewAsType(source, R.id.tv_custom_toast, "field 'tv_custom_toast'", TextView.class);
  }

  @Override public void unbind() {
    SearchZumActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_zum_icon = null;
    target.iv_zum_back_arrow = null;
    target.iv_zum_delete_btn = null;
    target.rv_search_list = null;
    target.et_zum_search = null;
    target.tv_empty_history = null;
    target.tv_custom_toast = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewZumSearch.setOnClickListener(null);
    ((TextView) viewZumSearch).setOnEditorActionListener(null);
    ((TextView) viewZumSearch).removeTextChangedListener(viewZumSearchTextWatcher);
    viewZumSearchTextWatcher = null;
    viewZumSearch = null;
  }
}
