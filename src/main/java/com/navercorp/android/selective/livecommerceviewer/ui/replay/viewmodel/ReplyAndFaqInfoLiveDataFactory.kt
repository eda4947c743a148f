/*
 * Creates the reply and FAQ info LiveData; each call returns a new MutableLiveData with no value,
 * so observers get nothing until one is set.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.MutableLiveData

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveReplyAndFaqInfo

// replyAndFaqInfo (댓글 및 FAQ 정보) LiveData 생성
object ReplyAndFaqInfoLiveDataFactory : () -> MutableLiveData<ShoppingLiveReplyAndFaqInfo> {

    override fun invoke(): MutableLiveData<ShoppingLiveReplyAndFaqInfo> =
        MutableLiveData()

}
