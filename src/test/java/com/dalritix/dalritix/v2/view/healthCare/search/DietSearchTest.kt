/*
 * Exercises the food search and registration view models, and the search and registration screens,
 * against the local backend. Most tests call view-model methods and collect the events those
 * methods emit through the events helper. They then wait on those events with await while the main
 * looper is idled. Screen tests build activities and tap, or type through the input connection.
 * Foods registered on the backend stay there for the rest of the run, so tests use distinct names
 * and keywords, and several sign in with a token of their own first.
 */
package com.dalritix.dalritix.v2.view.healthCare.search

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationActivity
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodNutritionDetailResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFoodNutritionDetail
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionInfo
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.search.DietSearchInputViewModel
import android.view.View
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel
import com.dalritix.dalritix.v2.view.healthCare.food.nutrition.NutritionDetailViewModel
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.autocomplete.DietSearchAutoCompleteFragment
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.autocomplete.DietSearchAutoCompleteViewModel
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.DietSearchResultFragment
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.DietSearchResultViewModel
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.favorite.FavoriteViewModel
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The food search: a searched keyword is kept as recent, chosen foods keep their count, a registered food is found and listed by the search screen. */
@RunWith(RobolectricTestRunner::class)
class DietSearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Reuses a backend already running in this JVM; otherwise starts one once for the
            // class.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    @Before
    fun init() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // Default token for tests that set none; tests that need their own overwrite it right
        // after this runs.
        SSP.edit().putString("TOKEN", "token-food").apply()
    }

    /**
     * The observer is never removed, so the list keeps filling for the life of the view model.
     * peekContent reads each event without marking it handled.
     */
    private fun BaseViewModel.events(): MutableList<Any> {
        val events = mutableListOf<Any>()
        viewEvent.observeForever { events += it.peekContent() }
        return events
    }

    /**
     * Returns the latest matching event, not the first, and idles the main looper before each
     * check. It fails after 300 000 ms of wall time and prints the list. Because it scans the
     * whole list, callers clear the list before waiting for a second event of the same kind.
     */
    private fun <T> MutableList<Any>.await(kind: Class<T>): T {
        val end = System.currentTimeMillis() + 300_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            lastOrNull { kind.isInstance(it) }?.let { return kind.cast(it) }
            Thread.sleep(10)
        }
        throw AssertionError("no ${kind.simpleName} in $this")
    }

    @Test
    fun searchedKeywordsComeBackAsRecent_newestFirst_andCanBeRemoved() {
        val search = DietSearchViewModel()
        val searchEvents = search.events()
        // Each keyword counts as searched once the move-to-results event arrives, so the two
        // searches are awaited in turn.
        search.searchResults("김치")
        searchEvents.await(DietSearchViewModel.Event.MoveSearchResultFragment::class.java)
        // Cleared so the second wait cannot be met by the first keyword's event.
        searchEvents.clear()
        search.searchResults("두부")
        searchEvents.await(DietSearchViewModel.Event.MoveSearchResultFragment::class.java)

        val input = DietSearchInputViewModel()
        val events = input.events()
        input.getRecentKeyword()
        // The later keyword comes first.
        assertEquals(listOf("두부", "김치"), events.await(DietSearchInputViewModel.Event.SetRecentSearchKeyword::class.java).items)

        input.removeKeyword("두부", 0)
        // The removal event echoes the index passed in: 0 for the top entry.
        assertEquals(0, events.await(DietSearchInputViewModel.Event.RemoveRecentKeyword::class.java).index)
        events.clear()
        input.getRecentKeyword()
        assertEquals(listOf("김치"), events.await(DietSearchInputViewModel.Event.SetRecentSearchKeyword::class.java).items)
    }

    @Test
    fun chosenFoods_replaceBySameId_countChanges_andRemoval() {
        val search = DietSearchViewModel()
        val events = search.events()
        val rice = FoodRecord(id = 7, name = "밥")
        search.selectFood(rice, isNewItem = true)
        // Same id, new name: the list keeps one entry holding the later copy.
        search.selectFood(rice.copy(name = "현미밥"), isNewItem = true)
        events.await(DietSearchViewModel.Event.ToastFoodAdded::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The stored record comes back with approved set to true, which the expected value spells
        // out.
        assertEquals(listOf(FoodRecord(id = 7, name = "현미밥", approved = true)), search.selectedFoods.value)

        // Sets the ratio of the one chosen food to 2.5, read back straight away without idling.
        search.updateItemCount(search.selectedFoods.value[0], 2.5f)
        assertEquals(2.5f, search.selectedFoods.value[0].ratio)

        // Selecting with isNewItem false removes the food and emits the removed toast, leaving the
        // list empty.
        search.selectFood(rice, isNewItem = false)
        events.await(DietSearchViewModel.Event.ToastFoodRemoved::class.java)
        assertEquals(emptyList<FoodRecord>(), search.selectedFoods.value)
    }

    @Test
    fun registeredFood_isFound_itsNutritionFollowsTheAmount_andItIsAddedToTheMeal() {
        val registration = DirectFoodRegistrationModel().apply {
            // Fields take strings, as typed into the form: a 200 serving worth 300 kcal.
            foodName = "현미밥"; servingAmount = "200"; calorie = "300"; carbohydrate = "64"; protein = "6"; fat = "2"
        }
        val registered = registration.events()
        registration.saveCustomFood(View(ApplicationProvider.getApplicationContext()))
        // BackPressed is the sign that the save finished.
        registered.await(DirectFoodRegistrationModel.Event.BackPressed::class.java)

        val result = DietSearchResultViewModel()
        val found = result.events()
        result.getSearchResult("현미")
        val hit = found.await(DietSearchResultViewModel.Event.SetSearchResult::class.java)
        assertEquals(listOf("현미밥"), hit.list.map { it.name })

        // The id found by search is handed in through a SavedStateHandle under EXTRA_DIET_ID,
        // where the screen's arguments would put it.
        val detail = NutritionDetailViewModel(SavedStateHandle(mapOf("EXTRA_DIET_ID" to hit.list[0].id)))
        val shown = detail.events()
        detail.getDailyFoodDetail()
        shown.await(NutritionDetailViewModel.Event.SetNutritionDetail::class.java)
        assertEquals(300f, detail.totalCalories.value)
        shown.clear()
        // A quantity of 1.5 scales 300 kcal to 450.
        detail.changeQuantity(1.5f)
        shown.await(NutritionDetailViewModel.Event.SetNutritionDetail::class.java)
        assertEquals(450f, detail.totalCalories.value)

        detail.clickAddDailyFood()
        // The food passed on by the add event is selected in a new meal view model to show it fits
        // the meal list.
        val food = shown.await(NutritionDetailViewModel.Event.AddDailyFood::class.java).food
        val meal = DietSearchViewModel()
        meal.selectFood(food, isNewItem = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("현미밥"), meal.selectedFoods.value.map { it.name })
    }

    @Test
    fun aServingBelowOneStaysTheBaseOfEachAmountChosenInTurn() {
        // A 0.5 serving of 150 kcal. Choosing 2 and then 3 must end at 450, that is 150 × 3, so
        // each ratio scales from the base; compounding 2 then 3 would give 900.
        val registration = DirectFoodRegistrationModel().apply { foodName = "반공기밥"; servingAmount = "0.5"; calorie = "150" }
        val registered = registration.events()
        registration.saveCustomFood(View(ApplicationProvider.getApplicationContext()))
        registered.await(DirectFoodRegistrationModel.Event.BackPressed::class.java)
        val result = DietSearchResultViewModel()
        val found = result.events()
        result.getSearchResult("반공기")
        val detail = NutritionDetailViewModel(SavedStateHandle(mapOf("EXTRA_DIET_ID" to found.await(DietSearchResultViewModel.Event.SetSearchResult::class.java).list[0].id)))
        val shown = detail.events()
        detail.getDailyFoodDetail()
        shown.await(NutritionDetailViewModel.Event.SetNutritionDetail::class.java)
        for (ratio in listOf(2f, 3f)) {
            shown.clear()
            detail.changeQuantity(ratio)
            shown.await(NutritionDetailViewModel.Event.SetNutritionDetail::class.java)
        }
        assertEquals(450f, detail.totalCalories.value)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aFoodTypedIntoTheRegistrationScreenIsSaved_eachFigureNamedOnTheScreen() {
        // Its own token keeps this form's food apart from the model-saved ones.
        SSP.edit().putString("TOKEN", "token-food-form").apply()
        val form = Robolectric.buildActivity(DirectFoodRegistrationActivity::class.java,
            DirectFoodRegistrationActivity.getIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val shown = Rect()
        // True only when the whole view is on screen: its visible rectangle must be as tall and as
        // wide as the view.
        fun View.whole() = getGlobalVisibleRect(shown) && shown.height() == height && shown.width() == width
        // Each field is scrolled to under the app bar, tapped and typed into; its label and unit stand named beside it.
        for ((label, field, typed) in listOf(Triple(R.id.tvFoodName, R.id.etFoodName, "곤약밥"), Triple(R.id.tvQuantity, R.id.etQuantity, "150"),
            Triple(R.id.tvCalorie, R.id.etCalorie, "120"), Triple(R.id.tvCarbohydrate, R.id.etCarbohydrate, "25"),
            Triple(R.id.tvProtein, R.id.etProtein, "3"), Triple(R.id.tvFat, R.id.etFat, "1"))) {
            val input = form.findViewById<EditText>(field)
            // The true flag asks the parents to scroll immediately, so the field is in place
            // before it is tapped.
            input.requestRectangleOnScreen(Rect(0, 0, input.width, input.height), true)
            ScreenTestSupport.tap(input)
            // Text goes in through the input connection, the path a soft keyboard uses.
            input.onCreateInputConnection(EditorInfo()).commitText(typed, 1)
            // After typing, the field must hold focus and be fully visible, and its label must be
            // fully visible and non-blank.
            assertTrue(input.isFocused && input.whole() && form.findViewById<TextView>(label).run { whole() && text.isNotBlank() })
        }
        for (unit in listOf(R.id.tvCalorieUnit, R.id.tvCarbohydrateUnit, R.id.tvProteinUnit, R.id.tvFatUnit)) {
            assertTrue(form.findViewById<TextView>(unit).text.isNotBlank())
        }
        ScreenTestSupport.tap(form.findViewById(R.id.tvSave))
        // The screen finishes after the save and reports RESULT_OK.
        ScreenTestSupport.runUntil { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        val result = DietSearchResultViewModel()
        val found = result.events()
        result.getSearchResult("곤약")
        // single fails the test unless exactly one food matches the keyword.
        val hit = found.await(DietSearchResultViewModel.Event.SetSearchResult::class.java).list.single()
        assertEquals("곤약밥" to 120f, hit.name to hit.calories)
    }

    @Test
    fun theRegistrationTabsListTheFoodsRegisteredByHandAndTheFavouredOnes() {
        SSP.edit().putString("TOKEN", "token-food-tabs").apply()
        // Nothing favoured yet: the favourites tab shows its empty state, not the search error.
        val favorites = FavoriteViewModel()
        val favored = favorites.events()
        favorites.getFavorites(null)
        // The empty state arrives as a list holding one default FoodRecord.
        assertEquals(listOf(FoodRecord()), favored.await(FavoriteViewModel.Event.SetFavoriteFoods::class.java).list)

        val registration = DirectFoodRegistrationModel().apply {
            foodName = "잡곡밥"; servingAmount = "210"; calorie = "310"; carbohydrate = "66"; protein = "7"; fat = "2"
        }
        val registered = registration.events()
        registration.saveCustomFood(View(ApplicationProvider.getApplicationContext()))
        registered.await(DirectFoodRegistrationModel.Event.BackPressed::class.java)
        val direct = DirectRegistrationViewModel()
        val listed = direct.events()
        direct.getDirectRegistration(null)
        // Picked by name so that other foods listed under the token don't break the match.
        val food = listed.await(DirectRegistrationViewModel.Event.SetDirectRegistrationFoods::class.java).list.single { it.name == "잡곡밥" }

        // The heart on the food's nutrition page favours it; the favourites tab lists it.
        val detail = NutritionDetailViewModel(SavedStateHandle(mapOf("EXTRA_DIET_ID" to food.id)))
        val shown = detail.events()
        detail.getDailyFoodDetail()
        shown.await(NutritionDetailViewModel.Event.SetNutritionDetail::class.java)
        // The favourite call is asynchronous: isFavorite is polled until it turns true or 300 000
        // ms pass. The loop itself does not fail; the favourites assertion below reports a miss.
        detail.clickDailyFoodFavorite()
        val end = System.currentTimeMillis() + 300_000
        while (!detail.isFavorite.value && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        favored.clear()
        // Cleared first so that await finds the refreshed list, not the earlier empty one.
        favorites.getFavorites(null)
        assertEquals(listOf("잡곡밥"), favored.await(FavoriteViewModel.Event.SetFavoriteFoods::class.java).list.map { it.name })
    }

    @Test
    fun theSearchScreenListsAFoundFoodUnderItsDirectRegistrationCard() {
        SSP.edit().putString("TOKEN", "token-food-screen").apply()
        val registration = DirectFoodRegistrationModel().apply {
            foodName = "두부조림"; servingAmount = "150"; calorie = "180"; carbohydrate = "8"; protein = "14"; fat = "10"
        }
        val registered = registration.events()
        registration.saveCustomFood(View(ApplicationProvider.getApplicationContext()))
        registered.await(DirectFoodRegistrationModel.Event.BackPressed::class.java)

        val screen = Robolectric.buildActivity(DietSearchActivity::class.java).setup().get()
        // The keyword is one the recent-keyword test searches too, so that test's list stays its own.
        screen.viewModel.searchResults("두부")
        val rows = arrayListOf<View>()
        val end = System.currentTimeMillis() + 300_000
        // findViewsWithText appends matches, so the loop ends once any view shows the registered
        // name. This loop does not sleep, and after the deadline the assertion reports the miss.
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            screen.window.decorView.findViewsWithText(rows, "두부조림", View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue(rows.isNotEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aWordTypedIntoTheSearchFieldAndItsKeyboardKeyOpenTheResults() {
        SSP.edit().putString("TOKEN", "token-food-key").apply()
        val screen = Robolectric.buildActivity(DietSearchActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.etSearch)
        ScreenTestSupport.tap(input)
        val keyboard = EditorInfo()
        input.onCreateInputConnection(keyboard).run {
            commitText("tteokbokki", 1)
            // Sends the action the field declares in its imeOptions, masked to the action bits, as
            // a keyboard's action key would.
            performEditorAction(keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
        // Passes once the fcDiet container holds the results fragment.
        ScreenTestSupport.runUntil { screen.supportFragmentManager.findFragmentById(R.id.fcDiet) as? DietSearchResultFragment }
        screen.finish()
    }

    @Test
    fun typingShowsTheHeldFoodsAndBrandsAsSuggestions_andATextMatchingNothingShowsNone() {
        SSP.edit().putString("TOKEN", "token-food-typing").apply()
        val registration = DirectFoodRegistrationModel().apply {
            foodName = "메밀소바"; brandName = "면사랑"; servingAmount = "300"; calorie = "420"
        }
        val registered = registration.events()
        registration.saveCustomFood(View(ApplicationProvider.getApplicationContext()))
        registered.await(DirectFoodRegistrationModel.Event.BackPressed::class.java)

        val screen = Robolectric.buildActivity(DietSearchActivity::class.java).setup().get()
        val input = screen.findViewById<android.widget.EditText>(com.dalritix.dalritix.R.id.etSearch)
        input.requestFocus()
        fun type(text: String): List<String> {
            // Setting text on the focused field brings up the autocomplete fragment in the fcDiet
            // container.
            input.setText(text)
            // The suggestions are watched before the main looper runs their request, so a quick reply is not missed.
            screen.supportFragmentManager.executePendingTransactions()
            // The cast fails the test if the container holds any other fragment.
            val suggestions = screen.supportFragmentManager.findFragmentById(com.dalritix.dalritix.R.id.fcDiet) as DietSearchAutoCompleteFragment
            return suggestions.viewModel.events().await(DietSearchAutoCompleteViewModel.Event.SetAutoCompleteKeywords::class.java).list.map { it.name }
        }
        assertEquals(listOf("메밀소바"), type("메밀"))
        val rows = arrayListOf<View>()
        // Besides the event, the suggestion must appear as a view on screen.
        screen.window.decorView.findViewsWithText(rows, "메밀소바", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(rows.isNotEmpty())
        assertEquals(emptyList<String>(), type("없는음식"))
        // Text matching nothing gives an empty list and no toast, not an error toast.
        assertNull(ShadowToast.getLatestToast())

        // The registration page's brand field suggests the brands of the foods held.
        registration.searchBrand("면사")
        val end = System.currentTimeMillis() + 300_000
        // Polls itemsFlow while the looper clock moves 400 ms per turn, so delayed work posted to
        // the main looper gets to run.
        while (registration.itemsFlow.value.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); Thread.sleep(10)
        }
        // Each suggestion is cast to BrandItem and the brand name taken from the second member of
        // its pair.
        assertEquals(listOf("면사랑"), registration.itemsFlow.value.map { (it as com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem.BrandItem).item.second })
    }

    @Test
    fun aFatServedWithoutItsAmountShowsNoneOnTheNutritionPage() {
        // The food's fat comes with its unit but no amount: its row reads 0 (shown as "-"), as the other nutrients do.
        val response = Gson().fromJson("""{"result":{"nutritionFact":{"fat":{"unit":"g"}}}}""", HealthCareDailyFoodNutritionDetailResponse::class.java)
        val fat = FoodNutritionInfo.convert(response.toFoodNutritionDetail().nutritionFact).single { it.korName == "지방" }
        // The missing amount converts to 0.
        assertEquals(0f, fat.amount, 0f)
    }
}
