/*
 * Room DAO for quiz_schedule_table. It inserts a list of schedules, replacing rows with the same
 * id, and returns the schedules active at a given time, with or without a category filter. It
 * deletes rows by id, by target id, or all of them.
 */
package com.dalritix.dalritix.data.room.coinbox.quiz;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuizScheduleDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<QuizSchedule> quizSchedules);

    /**
     * A null category matches no rows, because NULL == NULL is not true in SQLite.
     */
    @Query("SELECT * FROM quiz_schedule_table WHERE category == :category AND startDate <= :nowDate AND endDate > :nowDate ORDER BY startDate")
    List<QuizSchedule> getNowQuizDatas(String category, long nowDate);

    /**
     * Ordered by startDate, earliest first; rows with equal startDate come back in no set order.
     */
    @Query("SELECT * FROM quiz_schedule_table WHERE startDate <= :nowDate AND endDate > :nowDate ORDER BY startDate")
    List<QuizSchedule> getNowQuizDatas(long nowDate);

    @Query("DELETE FROM quiz_schedule_table WHERE id == :id")
    void deleteFromId(String id);

    @Query("DELETE FROM quiz_schedule_table WHERE targetId == :targetId")
    void deleteFromTargetId(long targetId);

    @Query("DELETE FROM quiz_schedule_table")
    void clear();
}
