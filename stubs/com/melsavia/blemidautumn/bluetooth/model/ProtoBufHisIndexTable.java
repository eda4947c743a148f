// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) model of the index of the
// watch's stored history (data type 128, hisDataCase 3): one range of record numbers per stored day,
// as the SDK hands it on in JSON.
package com.melsavia.blemidautumn.bluetooth.model;

import java.util.List;

public class ProtoBufHisIndexTable {
    private int hisDataCase;
    private int hisDataType;
    private List<Index> indexList;

    public int getHisDataType() {
        return hisDataType;
    }

    public List<Index> getIndexList() {
        return indexList;
    }

    public static class Index {
        /** The range's start time, seconds since 1970 in the watch's local time. */
        private long second;
        private int startSeq;
        private int endSeq;

        public long getSecond() {
            return second;
        }

        public int getStartSeq() {
            return startSeq;
        }

        public int getEndSeq() {
            return endSeq;
        }
    }
}
