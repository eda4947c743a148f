/*
 * Checks the record popups' view models against LocalBackend through HealthCareRepositoryImpl,
 * with no views involved. Most tests collect each model's viewEvent into a list, call a model
 * method, and then wait for an event of the expected class. The blood pressure test polls
 * bloodPressureUiState instead. Saved data is checked by building a second model for the same date
 * and reading it back, which is why each test uses a day of its own. The backend is started once
 * per class, and a token is put in SSP before each test.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.dialog.EmojiStatus
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure.BloodPressureViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.bmi.BmiViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.bowel.BowelViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.condition.ConditionViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input.DietInputViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.water.WaterViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.weight.WeightViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.weightgoal.WeightGoalViewModel
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The record popups' view models save through HealthCareRepositoryImpl to the local backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HealthCareRecordTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The backend is reused when its property is already set, for example when another
            // class in this JVM started it.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    @Before
    fun signIn() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // The token is written after SSP.init, ahead of any model request.
        SSP.edit().putString("TOKEN", "token-health").apply()
    }

    /**
     * Only a date is put in the handle; models that need more, such as the meal category, build
     * their own handle.
     */
    private fun handle(date: String) = SavedStateHandle(mapOf("EXTRA_DATE" to date))

    private fun BaseViewModel.events(): MutableList<Any> {
        val events = mutableListOf<Any>()
        // The observer is attached before any model call, so events emitted synchronously by later
        // calls land in the list in order. peekContent is used to read each event's payload.
        viewEvent.observeForever { events += it.peekContent() }
        return events
    }

    /** Runs the main looper until the condition holds (the repository call runs on IO). */
    private fun until(condition: () -> Boolean) {
        // The timeout is 300,000 ms; between checks the main looper is drained and the thread
        // sleeps 10 ms.
        val end = System.currentTimeMillis() + 300_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until an event of the given kind came (the repository call runs on IO). */
    private fun <T> MutableList<Any>.await(kind: Class<T>): T {
        val end = System.currentTimeMillis() + 300_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // This returns the earliest matching event already in the list, so callers clear the
            // list when a later event of the same class must be awaited.
            firstOrNull { kind.isInstance(it) }?.let { return kind.cast(it) }
            Thread.sleep(10)
        }
        // The message lists every event collected so far, which helps show what came instead.
        throw AssertionError("no ${kind.simpleName} in $this")
    }

    @Test
    fun meal_offersThreeBlankRowsForAnEmptyDay_savesTheTypedFood_thenOffersUpdate() {
        val date = "2026-12-03"
        // The meal popup's model also needs the food category, so its handle carries "lunch" next
        // to the date.
        val model = DietInputViewModel(SavedStateHandle(mapOf("EXTRA_DATE" to date, "EXTRA_FOOD_CATEGORY" to "lunch")))
        val events = model.events()
        model.getDailyFoodAndPossibleRewards(date)
        // An empty day yields three blank rows and a SAVE button.
        assertEquals(3, events.await(DietInputViewModel.Event.SetFoodList::class.java).foods.size)
        assertEquals(ButtonType.SAVE, events.await(DietInputViewModel.Event.InitSaveButton::class.java).buttonType)

        events.clear()
        // The list holds one named food and one blank Info. After the save toast the button turns
        // to UPDATE, and dataChanged is set.
        model.updateDailyFood(true, listOf(DailyFoodDetail.Info(name = "김밥"), DailyFoodDetail.Info()))
        events.await(DietInputViewModel.Event.ToastSaveComplete::class.java)
        assertEquals(ButtonType.UPDATE, events.await(DietInputViewModel.Event.InitSaveButton::class.java).buttonType)
        assertTrue(model.dataChanged)
    }

    @Test
    fun water_isSavedThenUpdated_andComesBackForTheDay() {
        val date = "2026-12-01"
        val first = WaterViewModel(handle(date))
        val events = first.events()
        first.getWater(date)
        // An empty day loads with a count of 0.0 and InitButtonText(false); after a save the same
        // event carries true.
        assertEquals(0.0, events.await(WaterViewModel.Event.UpdateWaterCount::class.java).water, 0.0)
        assertEquals(WaterViewModel.Event.InitButtonText(false), events.await(WaterViewModel.Event.InitButtonText::class.java))

        events.clear()
        // The argument is the current count, and plus adds one 0.25 step to it, so 1.25 becomes
        // 1.5. The next assert expects exactly three events in this order, synchronously.
        first.clickWaterCountPlus(1.25)
        assertEquals(listOf(
            WaterViewModel.Event.UpdateWaterCount(1.5),
            WaterViewModel.Event.InitWaterUpdateButton(isPlusEnable = true, isMinusEnable = true),
            WaterViewModel.Event.EnableSaveButton(true)
        ), events.toList())
        // The value passed to clickSaveOrUpdate is the one that gets saved.
        first.clickSaveOrUpdate(1.5)
        events.await(WaterViewModel.Event.ToastSaveComplete::class.java)
        // dataChanged is set once the save has finished.
        assert(first.dataChanged)

        val second = WaterViewModel(handle(date))
        val reopened = second.events()
        second.getWater(date)
        assertEquals(1.5, reopened.await(WaterViewModel.Event.UpdateWaterCount::class.java).water, 0.0)
        assertEquals(WaterViewModel.Event.InitButtonText(true), reopened.await(WaterViewModel.Event.InitButtonText::class.java))
        // The second model loaded a saved day, so this call updates it and produces
        // ToastUpdateComplete rather than ToastSaveComplete.
        second.clickSaveOrUpdate(2.0)
        reopened.await(WaterViewModel.Event.ToastUpdateComplete::class.java)

        // getWater runs before events() attaches, so this relies on the result arriving later
        // through the main looper, which await drains.
        val third = WaterViewModel(handle(date)).apply { getWater(date) }
        assertEquals(2.0, third.events().await(WaterViewModel.Event.UpdateWaterCount::class.java).water, 0.0)
    }

    @Test
    fun water_refusesBelowZero_stopsAtTheTop_andKeepsSaveOffForAnUnchangedValue() {
        val model = WaterViewModel(handle("2026-12-02"))
        val events = model.events()
        // Minus at 0.0 emits nothing at all, so the count never goes below zero.
        model.clickWaterCountMinus(0.0)
        assertEquals(emptyList<Any>(), events.toList())

        // The step from 99.5 reaches the top, so event 1 has plus off and minus on.
        model.clickWaterCountPlus(99.5)
        assertEquals(WaterViewModel.Event.InitWaterUpdateButton(isPlusEnable = false, isMinusEnable = true), events[1])
        // Minus from 0.25 reaches zero, so event 4 has minus off. Event 5 keeps save off because
        // the count equals the day's initial 0.
        model.clickWaterCountMinus(0.25)
        assertEquals(WaterViewModel.Event.InitWaterUpdateButton(isPlusEnable = true, isMinusEnable = false), events[4])
        assertEquals(WaterViewModel.Event.EnableSaveButton(false), events[5])
    }

    @Test
    fun bowel_isPostedThenPut_andReadBack() {
        val date = "2026-12-03"
        val model = BowelViewModel(handle(date))
        val events = model.events()
        model.getBowel(date)
        // An empty day reads back with a pee count of 0.
        assertEquals(0, events.await(BowelViewModel.Event.SuccessBowelGetData::class.java).pee)

        // postBowel creates the day's record and putBowel changes it; each change is read back
        // with a fresh getBowel.
        model.postBowel(date, 3)
        events.await(BowelViewModel.Event.SuccessBowelPostData::class.java)
        events.clear()
        model.getBowel(date)
        assertEquals(3, events.await(BowelViewModel.Event.SuccessBowelGetData::class.java).pee)

        model.putBowel(date, 5)
        events.await(BowelViewModel.Event.SuccessBowelPutData::class.java)
        events.clear()
        model.getBowel(date)
        assertEquals(5, events.await(BowelViewModel.Event.SuccessBowelGetData::class.java).pee)
    }

    @Test
    fun condition_savesTheChosenEmoji_andOffersUpdateWhenReopened() {
        val date = "2026-12-04"
        val model = ConditionViewModel(handle(date))
        val events = model.events()
        model.getCondition()
        assertEquals(ButtonType.SAVE, events.await(ConditionViewModel.Event.InitButtonType::class.java).buttonType)
        // For an empty day, the last event after InitButtonType(SAVE) turns the button off.
        assertEquals(ConditionViewModel.Event.EnableButtonState(false), events.last())

        events.clear()
        model.setCondition(EmojiStatus.HAPPY)
        model.changeConditionInput("slept well")
        // With an emoji chosen and a note typed, the last event turns the button on.
        assertEquals(ConditionViewModel.Event.EnableButtonState(true), events.last())
        model.saveCondition()
        events.await(ConditionViewModel.Event.ToastSaveComplete::class.java)
        assert(model.getDataChanged())

        val reopened = ConditionViewModel(handle(date))
        val again = reopened.events()
        reopened.getCondition()
        assertEquals(ButtonType.UPDATE, again.await(ConditionViewModel.Event.InitButtonType::class.java).buttonType)
        // Reopening emits the saved emoji first and the saved note second, ahead of the
        // InitButtonType(UPDATE) awaited above.
        assertEquals(ConditionViewModel.Event.ChangeEmojiStatus(EmojiStatus.HAPPY), again.first())
        assertEquals(ConditionViewModel.Event.InitContents("slept well"), again[1])
        // Choosing what is already saved leaves the button off.
        again.clear()
        reopened.setCondition(EmojiStatus.HAPPY)
        reopened.changeConditionInput("slept well")
        // Choosing the same emoji and note that were saved ends with the button off.
        assertEquals(ConditionViewModel.Event.EnableButtonState(false), again.last())
    }

    @Test
    fun repository_turnsAServerErrorIntoTheErrorOfThePair() = runBlocking {
        // The backend answers this request with status 404. The repository returns that as the
        // second half of the pair with null data, instead of throwing.
        val (participants, error) = HealthCareRepositoryImpl.getInstance().getParticipants("Bearer token-health", "water")
        assertNull(participants)
        assertEquals(404, error?.code)
    }

    @Test
    fun weight_keepsSaveOffForAnEmptyEntry_savesAndOffersUpdate() {
        val date = "2026-12-05"
        val model = WeightViewModel(handle(date))
        val events = model.events()
        // Checking a null entry turns the button off, and this is the first event, emitted before
        // any load.
        model.checkEnteredWeight(null)
        assertEquals(WeightViewModel.Event.EnableButtonState(false), events.first())
        model.getWeightAndPossibleRewards(date)
        // An empty day loads as SAVE with no weight.
        assertEquals(WeightViewModel.Event.InitWeight(ButtonType.SAVE, null), events.await(WeightViewModel.Event.InitWeight::class.java))
        model.clickSaveOrUpdate(date, 72.5)
        events.await(WeightViewModel.Event.ToastSaveComplete::class.java)

        val reopened = WeightViewModel(handle(date))
        val again = reopened.events()
        reopened.getWeightAndPossibleRewards(date)
        assertEquals(WeightViewModel.Event.InitWeight(ButtonType.UPDATE, 72.5), again.await(WeightViewModel.Event.InitWeight::class.java))
        reopened.checkEnteredWeight(72.5)
        // After checkEnteredWeight the button state is the second-to-last event, so one more event
        // follows it. 72.5 equals the saved weight, so the button stays off.
        assertEquals(WeightViewModel.Event.EnableButtonState(false), again[again.size - 2])
    }

    @Test
    fun weightGoal_refusesOutOfRange_thenSavesTheGoal() {
        val model = WeightGoalViewModel()
        val events = model.events()
        // 19.9 and 250.1 are each just past a bound the model refuses, and both show the error
        // view; 60.0 saves.
        model.clickSaveOrUpdate(19.9)
        assertEquals(WeightGoalViewModel.Event.VisibleErrorView(true), events.await(WeightGoalViewModel.Event.VisibleErrorView::class.java))
        events.clear()
        model.clickSaveOrUpdate(250.1)
        assertEquals(WeightGoalViewModel.Event.VisibleErrorView(true), events.await(WeightGoalViewModel.Event.VisibleErrorView::class.java))
        model.clickSaveOrUpdate(60.0)
        events.await(WeightGoalViewModel.Event.ToastSaveComplete::class.java)

        // WeightGoalViewModel takes no date, so the goal is read back as a single value with
        // UPDATE and 60.0.
        val reopened = WeightGoalViewModel()
        val again = reopened.events()
        reopened.getGoalWeight()
        assertEquals(WeightGoalViewModel.Event.InitGoalWeight(ButtonType.UPDATE, 60.0), again.await(WeightGoalViewModel.Event.InitGoalWeight::class.java))
    }

    @Test
    fun bmi_refusesHeightThenWeightOutOfRange_andSavesBoth() {
        val date = "2026-12-06"
        val model = BmiViewModel(handle(date))
        val events = model.events()
        // Both values are out of range here, but only the height error is awaited, so height is
        // checked ahead of weight.
        model.clickSaveOrUpdate(99.9, 300.0)
        assertEquals(BmiViewModel.Event.VisibleHeightError(true), events.await(BmiViewModel.Event.VisibleHeightError::class.java))
        events.clear()
        // With a valid height of 170.0, a weight of 250.5 shows the weight error.
        model.clickSaveOrUpdate(170.0, 250.5)
        assertEquals(BmiViewModel.Event.VisibleWeightError(true), events.await(BmiViewModel.Event.VisibleWeightError::class.java))
        events.clear()
        model.clickSaveOrUpdate(170.0, 65.0)
        events.await(BmiViewModel.Event.ToastSaveComplete::class.java)

        val reopened = BmiViewModel(handle(date))
        val again = reopened.events()
        reopened.getBmi(date)
        // Height and weight are read back together in one InitBmiData.
        assertEquals(BmiViewModel.Event.InitBmiData(170.0, 65.0), again.await(BmiViewModel.Event.InitBmiData::class.java))
    }

    @Test
    fun bloodPressure_refusesDiastolicNotBelowSystolic_andSavesTheReading() {
        val date = "2026-12-07"
        val model = BloodPressureViewModel(handle(date))
        // The day's empty record arrives first (readings 0).
        until { model.bloodPressureUiState.value.systolic == 0 }
        model.onChangeSystolic(120)
        // A diastolic equal to the systolic keeps the button off; lowering it to 80 turns the
        // button on.
        model.onChangeDiastolic(120)
        model.onChangeHeartRate(70)
        assertFalse(model.bloodPressureUiState.value.buttonEnabled)
        model.onChangeDiastolic(80)
        assert(model.bloodPressureUiState.value.buttonEnabled)
        model.onClickSaveButton()
        // dataChanged turning true is the sign that the save has finished.
        until { model.dataChanged }

        val reopened = BloodPressureViewModel(handle(date))
        // isSavedBloodPressureRecord marks that the day's saved record has loaded, as opposed to
        // the empty one.
        until { reopened.bloodPressureUiState.value.isSavedBloodPressureRecord }
        val state = reopened.bloodPressureUiState.value
        // The pulse comes back with the value given through onChangeHeartRate.
        assertEquals(listOf(120, 80, 70), listOf(state.systolic, state.diastolic, state.pulse))
    }
}
