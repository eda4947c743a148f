package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LiveBroadcastViewTimeDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiveBroadcastViewTimeEntity viewTime);

    @Query("SELECT * FROM live_broadcast_view_time_table WHERE code == :code AND liveId == :liveId LIMIT 1")
    LiveBroadcastViewTimeEntity getLiveBroadcastViewTime(String code, String liveId);

    @Query("DELETE FROM live_broadcast_view_time_table WHERE startDate < :date")
    void deleteBeforeItem(long date);
}
