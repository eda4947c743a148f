/*
 * Converts quiz list items into hint rows that start out unwatched.
 */
package com.dalritix.dalritix.v2.data.db.cqqquiz

import com.dalritix.util.network.model.CpqQuiz

fun CpqQuiz.List.toCpqQuizHintWatchedEntity(): CpqQuizHintWatchedEntity{
    // The quiz id becomes the primary key, and isWatched is set to false on every conversion.
    return CpqQuizHintWatchedEntity(id = id, isWatched = false)
}

fun ArrayList<CpqQuiz.List>.toCpqQuizHintWatchedEntities(): List<CpqQuizHintWatchedEntity>{
    // The output keeps input order with one entity per item, and an empty list gives an empty
    // list.
    val hitsList = mutableListOf<CpqQuizHintWatchedEntity>()
    forEach { item -> hitsList.add(item.toCpqQuizHintWatchedEntity()) }
    return hitsList
}
