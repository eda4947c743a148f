/*
 * Declares data access for two tables. One holds index ranges keyed by date, source and index
 * type. The other holds sequenced raw records keyed by date and time. Inserts replace rows that
 * conflict, reads filter by exact column matches, and the two clear methods empty a whole table.
 * The implementing class runs each call synchronously and blocks the caller until it finishes.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface CashWatch2DAO {

    /**
     * With REPLACE, a row that clashes on a unique or primary key is deleted and the new one is
     * written, so re-inserting the same key overwrites the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProtoBufIndex80Data(ProtoBuf_index_80 protoBuf_index_80);

    /**
     * Returns one row id per list element, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertProtoBufIndex80Data(ArrayList<ProtoBuf_index_80> protoBuf_index_80);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTbRriData(TB_rri_data tb_rri_data);

    /**
     * Every filter is an equality test, so a null data_from matches no row, because comparing with
     * NULL is never true in SQL.
     */
    @Query("SELECT * FROM " + Cashwatch2DataBase.CASH_WATCH_2_PROTOBUF_INDEX_80 + " " +
            "WHERE year == :year " +
            "AND month == :month " +
            "AND day == :day " +
            "AND data_from == :data_from " +
            "AND indexType == :indexType")
    List<ProtoBuf_index_80> getProtoBufIndex80List(int year, int month, int day, String data_from, int indexType);

    @Query("SELECT EXISTS(SELECT * FROM " + Cashwatch2DataBase.CASH_WATCH_2_PROTOBUF_INDEX_80 + " " +
            "WHERE year == :year " +
            "AND month == :month " +
            "AND day == :day " +
            "AND data_from == :data_from " +
            "AND indexType == :indexType " +
            "AND start_idx == :start_idx " +
            "AND end_idx == :end_idx)")
    Boolean isProtoBufIndex80Exists(int year, int month, int day, String data_from, int indexType, int start_idx, int end_idx);

    /**
     * Rows are sorted by seq ascending, so a day's records come back in sequence order.
     */
    @Query("SELECT * FROM " + Cashwatch2DataBase.CASH_WATCH_2_TB_RRI_DATA + " " +
            "WHERE date = :date " +
            "AND data_from == :data_from " +
            "ORDER BY seq ASC")
    List<TB_rri_data> getTbRriDataList(String date, String data_from);

    /**
     * LIMIT 1 yields the first match when several rows share these values, or null when none
     * match.
     */
    @Query("SELECT * FROM " + Cashwatch2DataBase.CASH_WATCH_2_TB_RRI_DATA + " " +
            "WHERE year == :year " +
            "AND month == :month " +
            "AND day == :day " +
            "AND hour == :hour " +
            "AND minute == :minute " +
            "AND second == :second " +
            "AND data_from == :data_from " +
            "AND seq == :seq " +
            "LIMIT 1")
    TB_rri_data getTbRriData(int year, int month, int day, int hour, int minute, int second, int seq, String data_from);

    @Query("DELETE FROM " + Cashwatch2DataBase.CASH_WATCH_2_PROTOBUF_INDEX_80)
    void clearProtoBufIndex80Data();

    @Query("DELETE FROM " + Cashwatch2DataBase.CASH_WATCH_2_TB_RRI_DATA)
    void clearTbRriData();

}
