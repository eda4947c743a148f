/*
 * Converts voice playback orders between network responses, database entities and FreeVoiceOrder
 * values, each holding a topic, a mixable flag and its file names in play order. Before any
 * response is mapped, checkFeedbackSoundOrder may reorder the middle-feedback topic's file list in
 * place, so the response's own lists change and the results carry that order. Entity lists are
 * grouped back by topic, and toFreeVoiceEntitiesFrom flattens orders into one entity per file
 * name.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.api.runningCrew.response.DefaultFreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.FreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.VoiceItem
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceTempEntity
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import org.joda.time.DateTime
import java.util.Collections

data class FreeVoiceOrder(var topic: String, var mixable: Boolean, var fileNames: ArrayList<String>) {
    companion object {
        /**
         * Returns an empty list when the response or its result is null; otherwise it returns one
         * order per response item, in the response's order.
         */
        fun toFreeVoiceOrder(type: RunningType, response: FreeVoiceOrderResponse?): List<FreeVoiceOrder> {
            response?.result?.let {
                checkFeedbackSoundOrder(type, it)

                return it.map { item ->
                    FreeVoiceOrder(item.topic, item.mixable, item.fileNames)
                }
            }

            return emptyList()
        }

        /**
         * Pairs the type's invoke() string and the cheer flag with that type's mapped orders.
         */
        private fun toTripleFreeVoiceOrder(type: RunningType, cheer: Boolean, order: ArrayList<VoiceItem>): Triple<String, Boolean, List<FreeVoiceOrder>> {
            return Triple(
                type.invoke(),
                cheer,
                order.map { item ->
                    FreeVoiceOrder(item.topic, item.mixable, item.fileNames)
                }
            )
        }

        /**
         * Finds the topic matching RUNNING_MIDDLE. If its first file name contains "distance" and
         * the type is neither FREE_DISTANCE nor DISTANCE, the first two files swap, so for TIME
         * [distance file, other] becomes [other, distance file].
         */
        private fun checkFeedbackSoundOrder(type: RunningType, voices: ArrayList<VoiceItem>) {
            // 중간 피드백 음성 종류 확인, topic을 먼저 찾는다.
            val index = voices.indexOfFirst {
                it.topic == RunningStep.RUNNING_MIDDLE.invoke()
            }

            // fileNames 첫 항목에 거리(distance) 문자열이 있는지 확인한다.
            voices[index].fileNames.getOrNull(0)?.let {
                if (it.contains("distance") && type !in arrayOf(RunningType.FREE_DISTANCE, RunningType.DISTANCE)) {
                    Collections.swap(voices[index].fileNames, 0, 1)
                }
            }
        }

        /**
         * Gives four triples in the order TIME, DISTANCE, FREE_TIME, FREE_DISTANCE with cheer
         * false. When cheer data is present, four more follow in the same order with cheer true,
         * eight in all. A null response or result gives an empty list.
         */
        fun toFreeVoiceOrder(response: DefaultFreeVoiceOrderResponse?): List<Triple<String, Boolean, List<FreeVoiceOrder>>> {
            response?.result?.let {
                checkFeedbackSoundOrder(RunningType.TIME, it.time)
                checkFeedbackSoundOrder(RunningType.DISTANCE, it.distance)
                checkFeedbackSoundOrder(RunningType.FREE_TIME, it.freeTime)
                checkFeedbackSoundOrder(RunningType.FREE_DISTANCE, it.freeDistance)

                val freeVoiceOrderList = arrayListOf(
                    toTripleFreeVoiceOrder(RunningType.TIME, false, it.time),
                    toTripleFreeVoiceOrder(RunningType.DISTANCE, false, it.distance),
                    toTripleFreeVoiceOrder(RunningType.FREE_TIME, false, it.freeTime),
                    toTripleFreeVoiceOrder(RunningType.FREE_DISTANCE, false, it.freeDistance)
                )

                it.cheer?.let {
                    checkFeedbackSoundOrder(RunningType.TIME, it.time)
                    checkFeedbackSoundOrder(RunningType.DISTANCE, it.distance)
                    checkFeedbackSoundOrder(RunningType.FREE_TIME, it.freeTime)
                    checkFeedbackSoundOrder(RunningType.FREE_DISTANCE, it.freeDistance)

                    freeVoiceOrderList.add(toTripleFreeVoiceOrder(RunningType.TIME, true, it.time))
                    freeVoiceOrderList.add(toTripleFreeVoiceOrder(RunningType.DISTANCE, true, it.distance))
                    freeVoiceOrderList.add(toTripleFreeVoiceOrder(RunningType.FREE_TIME, true, it.freeTime))
                    freeVoiceOrderList.add(toTripleFreeVoiceOrder(RunningType.FREE_DISTANCE, true, it.freeDistance))
                }

                return freeVoiceOrderList
            }

            return emptyList()
        }

        fun toFreeVoiceOrder(entities: List<FreeVoiceEntity>?): List<FreeVoiceOrder> {
            // groupBy keeps topics in first-seen order and file names in entity order, and mixable
            // comes from each group's first entity.
            return entities?.groupBy {
                it.topic
            }?.map {
                FreeVoiceOrder(it.key, it.value.firstOrNull()?.mixable ?: false, it.value.map { it.fileName }.toArrayList())
            } ?: emptyList()
        }

        /**
         * Same grouping as the FreeVoiceEntity version, applied to FreeVoiceTempEntity rows.
         */
        fun toFreeVoiceOrderForTemp(entities: List<FreeVoiceTempEntity>?): List<FreeVoiceOrder> {
            return entities?.groupBy {
                it.topic
            }?.map {
                FreeVoiceOrder(it.key, it.value.firstOrNull()?.mixable ?: false, it.value.map { it.fileName }.toArrayList())
            } ?: emptyList()
        }

        fun toFreeVoiceEntitiesFrom(
            goalSeq: Int, freeVoiceOrders: List<FreeVoiceOrder>, created: DateTime
        ): List<FreeVoiceEntity> {
            // An order with topic t and files [a, b] yields two entities for t, and every entity
            // shares goalSeq and created.
            return ArrayList<FreeVoiceEntity>().apply {
                freeVoiceOrders.forEach {
                    addAll(it.fileNames.map { file ->
                        FreeVoiceEntity(
                            goalSeq = goalSeq,
                            topic = it.topic,
                            mixable = it.mixable,
                            fileName = file,
                            created = created
                        )
                    })
                }
            }
        }
    }
}
