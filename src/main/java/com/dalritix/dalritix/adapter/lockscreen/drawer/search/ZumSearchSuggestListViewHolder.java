/*
 * Renders one suggested word and colors the part that matches the highlight word. The match is
 * found in the title with spaces removed. Its start and end are then mapped back to positions in
 * the original title, so any spaces inside the match are colored too. The bind overload that takes
 * a position sets the highlight word first and tags the clickable views for click handling.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.BaseViewHolder;
import com.dalritix.dalritix.listener.PositionCallback;
import com.dalritix.util.network.model.ZumSearchWord;

public class ZumSearchSuggestListViewHolder extends BaseViewHolder<ZumSearchWord.Result> {

    @BindView(R.id.tv_suggest_word) TextView tv_suggest_word; //추천 검색어
    @BindView(R.id.iv_suggest_copy_btn) ImageView iv_suggest_copy_btn; //추천 검색어 아이템 복사 버튼

    private String mHighlightWord;
    /**
     * One span per holder, reused on every bind. Each bind builds a new SpannableStringBuilder and
     * attaches this span to it.
     */
    private ForegroundColorSpan mForegroundColorSpan;

    ZumSearchSuggestListViewHolder(View itemView, PositionCallback callback) {
        super(itemView, callback);
        ButterKnife.bind(this, itemView);
        // The color is resolved once from resources, when the holder is created.
        mForegroundColorSpan = new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.c_1c54f1));
    }

    @Override
    public void bind(ZumSearchWord.Result result) {
        final String suggestWord = result.getTitle();
        // Only the title's spaces are removed here, not its case, so it is compared as is with the
        // lowercased highlight word. For example, the title "ice cream" becomes "icecream", and
        // "ecr" is found at index 2.
        final int startIndex = suggestWord.replace(" ", "").indexOf(mHighlightWord);
        if (startIndex != -1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(suggestWord);
            // Continuing the example, stripped index 2 maps to original index 2, the 'e'.
            final int spanStart = toOriginalIndex(suggestWord, startIndex);
            // The last matched stripped index, 2 + 3 - 1 = 4, maps to original index 5, the 'r'.
            // Adding 1 makes the end exclusive, so the span is [2, 6), which is "e cr".
            final int spanEnd = mHighlightWord.isEmpty() ? spanStart
                    : toOriginalIndex(suggestWord, startIndex + mHighlightWord.length() - 1) + 1;
            spannableStringBuilder.setSpan(mForegroundColorSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_suggest_word.setText(spannableStringBuilder);

        } else {
            tv_suggest_word.setText(suggestWord);
        }
    }

    // Maps an index in the space-stripped text to the matching index in the original text.
    private static int toOriginalIndex(String text, int strippedIndex) {
        // count is the number of non-space characters seen before position i. The first non-space
        // character at which count equals strippedIndex is returned.
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                if (count == strippedIndex) {
                    return i;
                }
                count++;
            }
        }
        // Reached only when strippedIndex is at least the number of non-space characters in text.
        return text.length();
    }

    public void bind(ZumSearchWord.Result result, int position, String highlightWord) {
        // Must be set before bind(result), which reads it to find the match.
        mHighlightWord = highlightWord;
        bind(result);
        tv_suggest_word.setTag(position);
        iv_suggest_copy_btn.setTag(position);
    }

    @OnClick({R.id.tv_suggest_word
            , R.id.iv_suggest_copy_btn})
    public void onClick(View view) {
        // Both clickable views are tagged in bind before they can be shown. Each tag holds an
        // Integer, which is parsed back through toString.
        final int position = Integer.parseInt(view.getTag().toString());
        mPositionCallback.onClickItem(view.getId(), position);
    }

}
