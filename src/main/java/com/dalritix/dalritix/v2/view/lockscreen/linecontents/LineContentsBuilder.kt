/*
 * Builds the lock-screen line list from stock items and two kinds of news, NEWSPICK
 * (supplementary) and URLNEWS. Callers set the lists through the chained setters, which clamp each
 * per-cycle count to its list size, and then call build. build returns two lists: a mixed list
 * whose layout makeLineContents picks from the inputs that are present, and a plain list of stocks
 * followed by URL news. Mixed layouts run in cycles of at least 30 slots. In them,
 * makeDivisibleSuppleList pads the supplementary news, and stock or URL items are placed among it
 * at a fixed interval.
 */
package com.dalritix.dalritix.v2.view.lockscreen.linecontents

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import kotlin.random.Random

class LineContentsBuilder {
    private var originStockList: List<LineContent.Stock> = emptyList()

    private var originSuppleNewsList: List<LineContent.News> = emptyList()
    /**
     * Per-cycle counts are never larger than their list's size, because the setters clamp them
     * with minOf.
     */
    private var originSuppleNewsCountPerCycle = 0
    private var originUrlNewsList: List<LineContent.News> = emptyList()
    private var originUrlNewsCountPerCycle = 0

    fun setNewsList(
        list: List<LineContent.News>,
        originSuppleNewsCountPerCycle: Int,
        originUrlNewsCountPerCycle: Int
    ): LineContentsBuilder {
        // Each setter filters by type again, so passing a mixed list straight to setSuppleNewsList
        // or setUrlNewsList is also accepted.
        this.setSuppleNewsList(
            list.filter { it.type == LineContent.Type.NEWSPICK },
            originSuppleNewsCountPerCycle,
        )
        this.setUrlNewsList(
            list.filter { it.type == LineContent.Type.URLNEWS },
            originUrlNewsCountPerCycle,
        )
        return this
    }

    fun setSuppleNewsList(
        list: List<LineContent.News>,
        originSuppleNewsCountPerCycle: Int,
    ): LineContentsBuilder {
        this.originSuppleNewsList = list.filter {
            it.type == LineContent.Type.NEWSPICK
        }
        // Example: a request of 20 per cycle with only 12 NEWSPICK items stores 12.
        this.originSuppleNewsCountPerCycle = minOf(
            originSuppleNewsCountPerCycle,
            this.originSuppleNewsList.size
        )
        return this
    }

    fun setUrlNewsList(
        list: List<LineContent.News>,
        originUrlNewsCountPerCycle: Int,
    ): LineContentsBuilder {
        this.originUrlNewsList = list.filter {
            it.type == LineContent.Type.URLNEWS
        }
        this.originUrlNewsCountPerCycle = minOf(
            originUrlNewsCountPerCycle,
            this.originUrlNewsList.size
        )
        return this
    }

    fun setStockList(
        list: List<LineContent.Stock>,
    ): LineContentsBuilder {
        this.originStockList = list
        return this
    }


    /**
     * Both lists are rebuilt on each call; the second one ignores supplementary news entirely.
     */
    fun build(): ListContentsResult {
        return ListContentsResult(makeLineContents(), makeLineContentsWithoutSupple())
    }


    /**
     * Layout choice: with no supplementary news, stocks then URL news; with a positive URL count,
     * one of the two URL layouts depending on stocks; otherwise supplementary news with stocks. An
     * empty URL list also yields a count of 0 and takes the last branch.
     */
    private fun makeLineContents(): List<LineContent?> {
        if (originSuppleNewsList.isEmpty()) {
            return makeLineContentsWithoutSupple()
        } else if (originUrlNewsCountPerCycle > 0) {
            return if (originStockList.isNotEmpty()) {
                makeLineContentWithSuppleAndStockAndUrl()
            } else makeLineContentWithSuppleAndUrl()
        }
        return makeLineContentWithSuppleAndStock()
    }


    /**
     * News(urlNews + suppleNews), Stock제거
     */
    private fun makeLineContentWithSuppleAndUrl(): List<LineContent> {
        // 보충 및 url뉴스가 속해있는 원형리스트의 사이즈 최소 30사이즈.
        val targetCycleSize = maxOf(
            originSuppleNewsCountPerCycle + originUrlNewsCountPerCycle,
            DEFAULT_MIN_CYCLE_SIZE
        )

        // 원형리스트 한번 순환시 보충뉴스 갯수
        var suppleCountPerCycle = targetCycleSize - originUrlNewsCountPerCycle

        // urlNews Count에 따른 원형리스트들 생성
        val divSuppleList = makeDivisibleSuppleList(suppleCountPerCycle).chunked(suppleCountPerCycle)
        // Example: 40 supplementary items, supple count 20, 12 URL items, URL count 5. The cycle
        // size is max(25, 30) = 30, so there are 25 supplementary items per cycle. The padded list
        // of 50 gives 2 chunks, and the URL items give chunks of 5, 5 and 2.
        val divUrlNewsList = originUrlNewsList.chunked(originUrlNewsCountPerCycle)

        // 최종 원형리스트
        val cycleList: MutableList<LineContent> = ArrayList()

        /* 원형리스트 생성 */
        // 생성 원형리스트 크기만큼 divSuppleList와 divUrlNewsList를 섞어 하나의 원형리스트로 생성
        val cycleSize: Int = minOf( divSuppleList.size, divUrlNewsList.size)
        for (i in 0 until cycleSize) {
            // Only a short final URL chunk gives a positive shortfall; that many random
            // supplementary items are added so the cycle keeps its length.
            val remainUrlNewsCount: Int = originUrlNewsCountPerCycle - divUrlNewsList[i].size
            // 1순환의 urlNews 사이즈가 originUrlNewsCountPerCycle도 안되는 경우 origin 보충뉴스들에서 부족한 만큼 포함
            if (remainUrlNewsCount > 0) {
                for (s in 0 until remainUrlNewsCount) {
                    if (originSuppleNewsList.isNotEmpty()) {
                        cycleList.add(originSuppleNewsList.random())
                    }
                }
            }
            cycleList.addAll(divSuppleList[i])
            cycleList.addAll(divUrlNewsList[i])
        }


        // 남은 urlNews 추가
        for (i in cycleSize until divUrlNewsList.size) {
            // URL chunks beyond the number of supplementary chunks are appended at the end without
            // any supplementary news between them.
            cycleList.addAll(divUrlNewsList[i])
        }
        return cycleList
    }

    /**
     * News(urlNews + suppleNews), Stock 합침
     */
    private fun makeLineContentWithSuppleAndStockAndUrl(): List<LineContent?> {
        // 보충 및 url뉴스가 속해있는 원형리스트의 사이즈 최소 30사이즈.
        val targetCycleSize = maxOf(
            originSuppleNewsCountPerCycle + originUrlNewsCountPerCycle,
            DEFAULT_MIN_CYCLE_SIZE
        )

        // 중간에 들어가는 url뉴스, 주식 개수 설정 (최대 10개)
        val urlNewsCountInserted: Int = minOf( originUrlNewsCountPerCycle, DEFAULT_MAX_URL_AND_STOCK_COUNT_WHEN_NEWS_ON)
        // At most 10 URL and stock items are inserted per cycle, URL taking its share first and
        // stocks filling the rest.
        var stockCountInserted: Int =
            minOf(
                originStockList.size,
                DEFAULT_MAX_URL_AND_STOCK_COUNT_WHEN_NEWS_ON - urlNewsCountInserted
            )
        val etcCount = urlNewsCountInserted + stockCountInserted

        // 원형리스트 한번 순환시 보충뉴스 갯수(url뉴스, 주식 삽입)
        var suppleCountPerCycle = targetCycleSize - etcCount

        // 보충뉴스 사이에 url뉴스, 주식을 삽입하는 텀
        val termOfSuppleNews =
            if (etcCount != 0) kotlin.math.ceil(targetCycleSize / etcCount.toDouble())
                .toInt() - 1 else targetCycleSize

        // targetCycleSize가 중간 삽입 개수로 나누어 떨어지지 않는 경우 주식 하나를 보충뉴스로 대체
        if (etcCount != 0 && targetCycleSize % etcCount != 0) {
            // Example: cycle 30, 3 URL and 4 stocks gives 7 inserts and 23 supplementary items,
            // with an interval of ceil(30/7)-1 = 4. Because 30 % 7 != 0, there are 3 stocks and 24
            // supplementary items, so 24/4 = 6 inserts fill each cycle.
            stockCountInserted--
            suppleCountPerCycle++
        }


        // 최종 원형리스트
        val cycleList: MutableList<LineContent?> = ArrayList()

        try {
            // The padding uses the adjusted per-cycle count from above.
            val divSuppleList = makeDivisibleSuppleList(suppleCountPerCycle)

            var currentInsertedUrlIndex = 0 //현재 urlNews 삽입개수 - index용도
            var currentInsertedStockCount = 0 //현재 주식 삽입개수 - index용도
            var currentSuppleCount = 0
            // 원형리스트 (보충뉴스 + url뉴스 + 주식) 으로 채우기
            for (i in divSuppleList.indices) {
                // 한 순환의 보충뉴스를 다 넣으면 다음 순환 시작, 남은 urlNews가 없으면 종료
                if (currentSuppleCount >= suppleCountPerCycle) {
                    // At each cycle boundary the stock index restarts, so the same leading stocks
                    // repeat every cycle, while the URL index keeps moving forward. The loop stops
                    // once every URL item has been placed.
                    currentSuppleCount = 0
                    currentInsertedStockCount = 0
                    if (currentInsertedUrlIndex >= originUrlNewsList.size) {
                        break
                    }
                }

                cycleList.add(divSuppleList[i])
                currentSuppleCount++

                // 보충뉴스, url뉴스, 주식 사이클 반복
                val newsTurn: Boolean = (currentSuppleCount % termOfSuppleNews) == 0
                // Every interval-th supplementary item is followed by one insert: stocks first,
                // then the next URL item, then a random supplementary item once all URL items are
                // used.
                if (newsTurn) {
                    // 주식 삽입 텀
                    if (currentInsertedStockCount < stockCountInserted) {
                        cycleList.add(originStockList[currentInsertedStockCount])
                        currentInsertedStockCount++
                    } else {
                        // 주식을 다 넣었으면 urlNews 삽입
                        if (currentInsertedUrlIndex < originUrlNewsList.size) {
                            cycleList.add(originUrlNewsList[currentInsertedUrlIndex])
                            currentInsertedUrlIndex++
                        } else {
                            if (divSuppleList.isNotEmpty()) {
                                cycleList.add(divSuppleList.random())
                            }
                        }
                    }
                }
            }

            // URL items left when the supplementary list runs out are appended in order.
            for (i in currentInsertedUrlIndex until originUrlNewsList.size) {
                cycleList.add(originUrlNewsList[i])
            }
        } catch (e: Exception) {
            // An exception is logged and the list built so far is returned.
            CLog.e(e.message)
        }
        return cycleList
    }

    /**
     * 보충뉴스 사이에 주식 넣는 버전
     */
    private fun makeLineContentWithSuppleAndStock(): List<LineContent?> {
        // 보충뉴스가 속해있는 원형리스트의 사이즈 최소 30사이즈.
        val targetCycleSize =
            maxOf(originSuppleNewsCountPerCycle, DEFAULT_MIN_CYCLE_SIZE)
        // 중간에 들어가는 주식 개수 설정
        val stockCountInserted = minOf(originStockList.size, 10)
        // 원형리스트 한번 순환시 보충뉴스 갯수
        var suppleCountPerCycle = targetCycleSize - stockCountInserted
        // 보충뉴스 사이에 주식을 삽입하는 텀
        val termOfSuppleNews =
            if (stockCountInserted != 0) kotlin.math.ceil(targetCycleSize / stockCountInserted.toDouble())
                .toInt() - 1 else targetCycleSize
        // divisible 보충뉴스 리스트로 뽑음
        val divSuppleList = makeDivisibleSuppleList(suppleCountPerCycle)
        // Unlike the URL-and-stock layout, this adjustment comes after the padding, so the cycle
        // boundary counter uses the incremented value.
        if (stockCountInserted != 0 && targetCycleSize % stockCountInserted != 0) {
            suppleCountPerCycle++
        }

        // 최종 원형리스트
        val cycleList: MutableList<LineContent?> = ArrayList()

        try {
            // 원형리스트 (보충뉴스 + 주식) 으로 채우기
            var currentSuppleCount = 0
            var currentInsertedStockCount = 0
            for (i in divSuppleList.indices) {
                // Example: cycle 30 with 10 stocks gives 20 supplementary items and an interval of
                // 2, so each cycle places 10 stocks after every second item. With no stocks the
                // interval is 30, and none is ever placed.
                if (currentSuppleCount >= suppleCountPerCycle) {
                    currentSuppleCount = 0
                    currentInsertedStockCount = 0
                }

                cycleList.add(divSuppleList[i])
                currentSuppleCount++

                if (currentSuppleCount % termOfSuppleNews == 0 && currentInsertedStockCount < originStockList.size) {
                    // The guard uses the full stock list size, not stockCountInserted, and the
                    // index resets at each cycle boundary.
                    cycleList.add(originStockList[currentInsertedStockCount])
                    currentInsertedStockCount++
                }
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
        return cycleList
    }

    private fun makeDivisibleSuppleList(suppleCountPerCycle: Int): List<LineContent> =
        (originSuppleNewsList.size % suppleCountPerCycle).let {
            // Example: 40 items with 25 per cycle leaves 15 over, so 10 items drawn from one
            // shuffled copy are appended, giving 50.
            if (it == 0) originSuppleNewsList else originSuppleNewsList + originSuppleNewsList.shuffled(Random)
                .take(suppleCountPerCycle - it)
        }

    private fun makeLineContentsWithoutSupple(): List<LineContent?> {
        return originStockList+originUrlNewsList
    }

    /**
     * Both lists may hold nulls only through the nullable element type;
     * makeLineContentsWithoutSupple itself adds stocks first, then URL news.
     */
    data class ListContentsResult(
        //supple news + urlNews + stock
        val lineContents: List<LineContent?>,
        //stock + urlNews
        val lineContentsWithoutSupple: List<LineContent?>,
    )

    companion object {
        private const val DEFAULT_MAX_URL_AND_STOCK_COUNT_WHEN_NEWS_ON = 10
        /**
         * Public lower bound on a cycle's length, used by all three mixed layouts through maxOf.
         */
        const val DEFAULT_MIN_CYCLE_SIZE = 30
    }
}
