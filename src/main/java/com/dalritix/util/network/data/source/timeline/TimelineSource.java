/*
 * Contract for posting a timeline update, shared by the remote source and the repository that
 * wraps it.
 */
package com.dalritix.util.network.data.source.timeline;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TimelineUpdateResult;

public interface TimelineSource {

    void postUpdateTimeline(String userId, String unlockedDate, String historyType, String saveType, CallbackListener<TimelineUpdateResult> callbackListener);
}
