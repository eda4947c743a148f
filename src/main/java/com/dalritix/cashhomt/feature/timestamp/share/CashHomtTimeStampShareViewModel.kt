/*
 * Handles community sharing in two steps. It first gets an image URL and an upload URL from the
 * repository, then uploads the local file at path to the upload URL. Only when both steps succeed
 * does it emit ShareCommunity with the image URL; a failure at either step emits
 * ShowShareFailPopup instead. Effects go through a SharedFlow with no replay, so any emitted while
 * nothing is collecting are lost.
 */
package com.dalritix.cashhomt.feature.timestamp.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalritix.cashhomt.data.image.repository.DefaultCashHomtImageRepository
import com.dalritix.cashhomt.domain.image.repository.CashHomtImageRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CashHomtTimeStampShareViewModel : ViewModel() {

    /**
     * Created directly here rather than passed in.
     */
    private val imageRepository: CashHomtImageRepository = DefaultCashHomtImageRepository()

    private val _effect = MutableSharedFlow<CashHomtTimeStampShareEffect>()
    val effect: SharedFlow<CashHomtTimeStampShareEffect> = _effect.asSharedFlow()

    /**
     * Launches a coroutine so that non-suspending callers can emit.
     */
    private fun sendEffect(effect: CashHomtTimeStampShareEffect) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }

    fun onClickCommunityShare(path: String) {
        viewModelScope.launch {
            // The result gives two URLs: imageUrl is what gets shared later, and uploadUrl is
            // where the file is sent.
            imageRepository.getImageUrl()
                .onSuccess { url -> uploadImages(url.imageUrl, url.uploadUrl, path) }
                .onFailure {
                    sendEffect(CashHomtTimeStampShareEffect.ShowShareFailPopup)
                }
        }
    }

    /**
     * imagePath is the remote URL placed in the effect; path is the local file to upload.
     */
    private suspend fun uploadImages(imagePath: String, uploadUrl: String, path: String) {
        imageRepository.uploadImages(uploadUrl, path).onSuccess {
            sendEffect(CashHomtTimeStampShareEffect.ShareCommunity(imagePath))

        }.onFailure {
            sendEffect(CashHomtTimeStampShareEffect.ShowShareFailPopup)
        }
    }
}
