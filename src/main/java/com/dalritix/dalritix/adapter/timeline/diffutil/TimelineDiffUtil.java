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
        // Items match only when both lists hold the very same object; equal but separate model
        // instances count as different items.
        return mOldTimelineList.get(oldItemPosition) == mNewTimelineList.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Timelineinfo.TimelineModel oldTimelineModel = mOldTimelineList.get(oldItemPosition);
        Timelineinfo.TimelineModel newTimelineModel = mNewTimelineList.get(newItemPosition);
        String oldTlId = oldTimelineModel.getId();
        String newTlId = newTimelineModel.getId();
        // Contents are judged by getId alone. A null id on the old model throws
        // NullPointerException here.
        if(oldTlId.equals(newTlId)){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
