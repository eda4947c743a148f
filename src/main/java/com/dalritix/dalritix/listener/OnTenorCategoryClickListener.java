/*
 * Callback that receives the keyword of a clicked category.
 */
package com.dalritix.dalritix.listener;

public interface OnTenorCategoryClickListener {

    public void onCategoryClick(String keyword);
}
