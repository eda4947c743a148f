/*
 * Robolectric tests of step data sent from the phone to the watch, and of the byte encodings both
 * sides use. A phone step array received by ReceiveWearStepDataService is merged into the watch's
 * stored row, hour by hour, and the coin count it carries is stored. encodeChannelData writes
 * UTF-8 JSON. Ints travel as four big-endian bytes and strings as UTF-8.
 */
package com.dalritix.wear_core

import com.dalritix.dalritix.DalriTixWearApp
import com.dalritix.dalritix.service.ReceiveWearStepDataService
import com.dalritix.wear_core.WearTestSupport.get
import com.dalritix.wear_core.WearTestSupport.waitUntil
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.service.BaseSendingDataService
import com.dalritix.wear_core.base.util.DateUtil
import com.dalritix.wear_core.base.util.byteArrayToInt
import com.dalritix.wear_core.base.util.byteArrayToString
import com.dalritix.wear_core.base.util.intToByteArray
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.usecase.coin.ReadSingleCoinUseCase
import com.dalritix.wear_core.domain.usecase.step.InsertStepEntityUseCase
import com.dalritix.wear_core.domain.usecase.step.ReadSingleStepUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DalriTixWearApp::class)
class StepSyncEncodingTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun stepArrayFromThePhoneIsMergedHourByHourAndItsCoinsStored() {
        WearTestSupport.start()
        val today = DateUtil.nowStringDate()
        // The watch has 30 steps in hour 1 and 5 in hour 2.
        val watch = MutableList(24) { 0 }.apply { this[1] = 30; this[2] = 5 }
        get<InsertStepEntityUseCase>()(Step(today, DateUtil.startDay(org.joda.time.DateTime.now()), watch)).subscribeOn(Schedulers.io()).blockingGet()
        // receivedData is called directly with the encoded bytes, without going through a channel.
        val service = Robolectric.buildService(ReceiveWearStepDataService::class.java).create().get()

        val phone = MutableList(24) { 0 }.apply { this[1] = 10; this[2] = 20 }
        // The phone has 10 steps in hour 1 and 20 in hour 2; the 7 is the coin count that is
        // expected to be stored.
        val bytes = BaseSendingDataService.encodeChannelData(StepChannelModel(today, phone, 7))
        service.receivedData(bytes)

        // Each hour keeps the larger count of the two devices.
        waitUntil {
            // Taking the larger count per hour gives hour 0 = 0, hour 1 = max(30, 10) = 30 and
            // hour 2 = max(5, 20) = 20.
            get<ReadSingleCoinUseCase>()().subscribeOn(Schedulers.io()).blockingGet() == 7 &&
                get<ReadSingleStepUseCase>()().subscribeOn(Schedulers.io()).blockingGet().value.take(3) == listOf(0, 30, 20)
        }
    }

    @Test
    fun channelDataIsJsonInUtf8AndMessageNumbersAreFourBytesBigEndian() {
        // A null third value is left out of the JSON, and isHarvestFinish comes out false when it
        // is not given.
        val bytes = BaseSendingDataService.encodeChannelData(StepChannelModel("2024-01-31", listOf(1, 2), null, isTimeoutRecovery = true))
        assertEquals(
            """{"date":"2024-01-31","value":[1,2],"isHarvestFinish":false,"isTimeoutRecovery":true}""",
            String(bytes, Charsets.UTF_8)
        )

        // 256 is 0x00000100, with the most significant byte first.
        assertArrayEquals(byteArrayOf(0, 0, 1, 0), intToByteArray(256))
        // A negative number survives the round trip as its two's complement bytes.
        assertEquals(-2, byteArrayToInt(intToByteArray(-2)))
        // Strings are decoded as UTF-8, so multi-byte characters come back whole.
        assertEquals("걸음", byteArrayToString("걸음".toByteArray(Charsets.UTF_8)))
    }
}
