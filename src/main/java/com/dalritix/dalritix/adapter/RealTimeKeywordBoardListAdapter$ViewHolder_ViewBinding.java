/*
 * Wires a keyword row holder to its layout. It finds the row and its rank and word text views,
 * stores them in the holder's fields, and routes row clicks to the holder's onClick. unbind
 * reverses this once.
 */
package com.dalritix.dalritix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class RealTimeKeywordBoardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RealTimeKeywordBoardListAdapter.ViewHolder target;

  private View liWordItemView;

  public RealTimeKeywordBoardListAdapter$ViewHolder_ViewBinding(
      final RealTimeKeywordBoardListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_word_item, "field 'li_word_item' and method 'onClick'");
    target.li_word_item = view;
    // Kept separately so unbind can still detach the listener after the holder's field has been
    // cleared.
    liWordItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_board_rank = Utils.findRequiredViewAsType(source, R.id.tv_board_rank, "field 'tv_board_rank'", TextView.class);
    target.tv_board_word = Utils.findRequiredViewAsType(source, R.id.tv_board_word, "field 'tv_board_word'", TextView.class);
  }

  @Override
  public void unbind() {
    RealTimeKeywordBoardListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_word_item = null;
    target.tv_board_rank = null;
    target.tv_board_word = null;

    liWordItemView.setOnClickListener(null);
    liWordItemView = null;
  }
}
