/*
 * UnInitialized is the starting value, and a merged-info request ends in either Error or
 * SuccessGetMergedData.
 */
package com.dalritix.dalritix.v2.view.geniet.community

sealed class GenietCommunityState {
    object UnInitialized : GenietCommunityState()
    object Error : GenietCommunityState()
    object SuccessGetMergedData : GenietCommunityState()
}
