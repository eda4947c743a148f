package com.dalritix.dalritix.listener;

/**
 * Collapse clicks are reported by position only.
 */
public interface OnBrandItemClickListener {
    /**
     * 카테고리 접기버튼 클릭 이벤트
     *
     * @param position
     */
    void onCategoryClick(int position);
}
