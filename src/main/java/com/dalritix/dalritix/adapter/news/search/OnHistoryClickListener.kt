/*
 * Callbacks for the search history list. onClickItemAllDelete has an empty default, so
 * implementers may leave it out.
 */
package com.dalritix.dalritix.adapter.news.search

import com.dalritix.dalritix.data.room.news.HistoryEntity

interface OnHistoryClickListener {
    fun onClickItemDelete(info: HistoryEntity)
    fun onClickItemAllDelete(){}
    fun onClickItemWord(info: HistoryEntity)
}
