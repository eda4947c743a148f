package com.dalritix.dalritix.adapter.timeline.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import com.dalritix.dalritix.util.retrofit.model.Timelineinfo;

import java.util.ArrayList;

/**
 * DiffUtil callback over two timeline lists. Both lists are kept as passed, so neither should
 * change while the diff runs.
 */
public class TimelineDiffUtil extends DiffUtil.Callback {

    private final ArrayList<Timelineinfo.TimelineModel> mOldTimelineList;
    private final ArrayList<Timelineinfo.TimelineModel> mNewTimelineList;

    public TimelineDiffUtil(ArrayList<Timelineinfo.TimelineModel> oldTimelineList, ArrayList<Timelineinfo.TimelineModel>newTimelineList) {
        this.mOldTimelineList = oldTimelineList;
        this.mNewTimelineList = newTimelineList;
    }

    @Override
    public int getOldListSize() {
        return mOldTimelineList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewTimelineList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items match when both lists hold the very same object, or when both models carry the
        // same non-null id.
        Timelineinfo.TimelineModel oldTimelineModel = mOldTimelineList.get(oldItemPosition);
        Timelineinfo.TimelineModel newTimelineModel = mNewTimelineList.get(newItemPosition);
        if (oldTimelineModel == newTimelineModel) {
            return true;
        }
        String oldTlId = oldTimelineModel.getId();
        return oldTlId != null && oldTlId.equals(newTimelineModel.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the very same object counts as unchanged; a new model for the same post is rebound.
        return mOldTimelineList.get(oldItemPosition) == mNewTimelineList.get(newItemPosition);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
