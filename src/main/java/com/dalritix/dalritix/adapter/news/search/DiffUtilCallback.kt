/*
 * Compares an old and a new list of search history entries for DiffUtil, so only rows that changed
 * are updated. Entries with the same word count as the same row, and that row's contents count as
 * unchanged when the dates are equal.
 */
package com.dalritix.dalritix.adapter.news.search

import androidx.recyclerview.widget.DiffUtil

import com.dalritix.dalritix.data.room.news.HistoryEntity

import java.util.ArrayList

/**
 * DiffUtil을 사용하여 변경된 데이터만 업데이트 할 수 있도록 하는 모듈 생성.
 */
class DiffUtilCallback(private val oldDataList: ArrayList<HistoryEntity>, private val newDataList: ArrayList<HistoryEntity>): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldDataList.size
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The word is the identity key: an entry whose date changed keeps its row and is treated
        // as a content change rather than being removed and inserted again.
        return oldDataList[oldItemPosition].word == newDataList[newItemPosition].word
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDataList[oldItemPosition].date == newDataList[newItemPosition].date &&
            oldDataList[oldItemPosition].date == newDataList[newItemPosition].date
    }
}
