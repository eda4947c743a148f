package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietDietInputBinding
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietDailyFood
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetUserMain
import com.dalritix.dalritix.v2.view.geniet.record.manager.DailyFoodInputManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.DailyFoodManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordDailyFoodState
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordUserIsPointState

class DietInputDialog(

    private val dietManager: DailyFoodManager? = null, // 화면 갱신용 DailyFood 조회
    private val foodCategory: FoodCategory, // 식사 구분 종류 아침, 점심 등
    private val date: String, // 날짜
    private val dietContents: String? = null, // 이미 입력된것이 있다면 전달
    private val activity : FragmentActivity, // dialog 를 담고있는 Context
    private val dietInputManager: DailyFoodInputManager,
    private val webViewRefreshAction: ((Boolean) -> Unit)? = null, // Dialog 닫을 때 데이터 변화 여부 콜백

) {

    companion object {
        const val MEALS = "MEALS" // 식단 포인트
        const val TODAY = "TODAY" // 적립된 포인트 조회
        const val DAILYFOOD =  "DAILYFOOD" // 오늘의 식단 포인트
    }

    private val binding by lazy { DialogGenietDietInputBinding.inflate(activity.layoutInflater) } // Dialog layout

    private var isPoint = 0 // 서버로부터 포인트 정보 0 또는 1 로 받음
    private var canbePoint = 0 // 해당날짜에 포인트 적립 가능여부 0 또는 1 로 받음
    private var initDietContents : String? = null // 기본 생성자 값 전달 받거나 저장 성공시 입력값
    private var dataChanged = false // 작업중 succes data 값이 들어오면 true
    private var initPointData = -1 // 포인트 통신 에러시 저장되는 값이 없어 변수로 저장


    fun createDialog() : GenietAdCommonDialog{ // 저장하는 화면과 수정하는 화면 구분을 위해 createDialog 를 호출해서 사용

        val dialog = GenietAdCommonDialog.newInstance()

        // This always reloads the date's food list. The callback gets true if at least one save
        // succeeded while the dialog was open.
        dialog.setCloseListener {
            dietManager?.getDailyFood(date) // 변경 데이터를 전체 조회해서 subscribe 해주기 위함
            webViewRefreshAction?.invoke(dataChanged)
        }

        // The request is sent before the observers in initListener are attached. LiveData hands
        // its current value to an observer when it becomes active, so a fast reply is not lost.
        dietInputManager.getUserMainData(MEALS, date) // 서버로부터 해당 날짜의 데이터를 받고 해당 날짜의 조건에 맞게 상태값 처리하는 함수
        initView()
        initListener()

        return dialog.add(
            GenietAdCommonDialog.Components.Layout(
                binding.root
            )
        )
    }

    private fun initView() {
        initDietContents = dietContents // 전달받은 값 전역변수에 다시 넣어둠
        // 구분될수 있는 정보 표시
        binding.tvDietInputTitle.text = when (foodCategory) {
            FoodCategory.BREAKFAST -> getString(R.string.meals_morning_text)
            FoodCategory.LUNCH -> getString(R.string.meals_lunch_text)
            FoodCategory.DINNER -> getString(R.string.meals_dinner_text)
            FoodCategory.SNACK -> getString(R.string.food_snack_text)
        }
        // 이전에 입력한 데이터가 있으면 불러옴
        binding.etDietInput.apply {
            setText(dietContents)
            hint = when (foodCategory) {
                FoodCategory.BREAKFAST -> getString(R.string.breakfast_hint_text)
                FoodCategory.LUNCH -> getString(R.string.lunch_hint_text)
                FoodCategory.DINNER -> getString(R.string.dinner_hint_text)
                FoodCategory.SNACK ->  getString(R.string.snack_hint_text)

            }
        }

    }

    private fun initListener() {

        dietInputManager.dietInputData.observe(activity) { // 식단 저장시 저장 성공 처리, 에러 발생시 에러값 처리
            when (it) {
                is RecordDailyFoodState.SuccessDietPostData -> {
                    Toast.makeText(binding.root.context, R.string.save_success, Toast.LENGTH_SHORT).show()

                    dietInputDataSuccess()
                }
                is RecordDailyFoodState.SuccessDietPutData -> {
                    Toast.makeText(binding.root.context, R.string.edit_success, Toast.LENGTH_SHORT).show()
                    dietInputDataSuccess()

                }
                is RecordDailyFoodState.Error -> {
                    // The retry repeats post or put using the text currently in the input.
                    activity.showErrorDialog(it.errorCode) { dietInputPutPostCheck() }
                }
                else -> {}
            }
        }

        dietInputManager.userIsPointStateLiveData.observe(activity) { // 포인트 적립및 UserData 불러오기 작업
            when (it) {
                is RecordUserIsPointState.UnInitialized -> return@observe
                is RecordUserIsPointState.SuccessUserRecordData -> {
                    // The same LiveData also carries results for other types such as TODAY. Only
                    // MEALS results are used here, so the random point request is not sent again
                    // for those.
                    if(it.userMainData.first == MEALS) { // if 문으로만 검사하면 TODAY type 때문에 서버로 불필요한 통신 일어날수 있어 MEALS TYPE 체크
                        // For MEALS, third is assumed to be a GenietGetUserMain. Any other type
                        // throws ClassCastException.
                        isPoint = (it.userMainData.third as GenietGetUserMain).mealsIsPoint
                        canbePoint = (it.userMainData.third as GenietGetUserMain).canbePoint

                        // When isPoint is 1 and canbePoint is non-zero, the button label waits for
                        // SuccessUserRandomPoint so the earned amount can be shown. Otherwise it is set right away.
                        if (isPoint == 1 && canbePoint != 0) {
                           dietInputManager.postUserRandomPoint(date, DAILYFOOD) // 포인트 적립 가능한 상태이면 랜덤 포인트 get 요청
                        }else{
                            isPointCheck() // 포인트 적립 상태가 아니므로 isPoint Check 함수 호출
                        }
                    }
                }
                is RecordUserIsPointState.SuccessUserRandomPoint -> { // 랜덤 포인트 받았으면 isPointCheck 함수 호출하며 전역변수 initPointData 에도 저장
                    initPointData = it.randomPoint.point // 포인트 저장, 식단 저장시 put 요청 보내기 위함
                    isPointCheck(initPointData)
                }
                is RecordUserIsPointState.SuccessUserPutPoint -> { // 포인트 저장 성공 했으면 애니메이션 줌 / 전역변수 초기화
                   pointGetAnimation() // 큰 애니메이션
                   pointAnimation() // 작은 애니메이션
                }
                else -> {}
            }
        }

    // 입력창 변경 감지
        binding.etDietInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
               // Nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when {
                    binding.etDietInput.text.isNotEmpty() -> { // 입력값이 한문자 이상이면
                        // The button is enabled only when the text differs from the last saved or
                        // passed-in text. Retyping the same contents disables it again.
                        if (binding.etDietInput.text.toString() == initDietContents) { // 기존의 값과 일치하면 저장버튼 비활성화
                            buttonFalseClickable(binding.btDiet)
                        } else { // 기존의 값과 다르면 저장버튼 활성화
                            buttonTrueClickable(binding.btDiet)
                        }
                    }
                    else -> { // 입력값이 null or "" 이면 저장버튼 비활성화
                        buttonFalseClickable(binding.btDiet)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) { // editText값이 아무것도 없거나 null 값이면 저장버튼 비활성화
                    buttonFalseClickable(binding.btDiet)
                }
            }
        })

    /////// button Click ////////////

        binding.btDiet.setOnClickListener {
            dietInputPutPostCheck()
        }

    }

    private fun pointGetAnimation() { // 큰 애니메이션
        binding.avPointDialogCoinUp.apply {
            setAnimation("modal_lottie_firecracker.json")
            repeatCount = 0
            playAnimation()
        }
    }
    private fun dietInputPutPostCheck() {
        // Line breaks are sent as spaces, but initDietContents later keeps the raw text. The
        // change check compares that raw text.
        val contents = binding.etDietInput.text.toString().replace("\n", " ")

        val foodContents = GenietDailyFood(date, foodCategory.category, contents) // 들어가야할 입력값
        // After the first successful save, dietInputDataSuccess fills initDietContents. Every
        // later save in this dialog is therefore a put.
        if (initDietContents.isNullOrEmpty()) { // 현재 화면에서초기에 or if 로 초기화 했을때 editText 가 아무값도 입력이 안되었으면 post 호출
            dietInputManager.postDailyFood(foodContents)
        } else { // 수정 버튼을 눌렀을때 or 값이 입력되어있는 상태에서 put 호출
            dietInputManager.putDailyFood(foodContents)
        }
        // -1 means no random point is held. Either the point request failed or the earned point
        // was already confirmed. A point put goes out with a diet save only when a value was
        // received. On an error retry, the whole save runs again, so the point put is repeated too
        // while the value is still held.
        when(initPointData){
            -1 -> {} // 포인트 서버 통신에서 문제가 있었을때는 값이 없기 때문에 Put 을 다시 보내지 않도록 함.
            else -> { // 성공하면 포인트 저장 값을 put으로 전송.
                dietInputManager.putUserPoint(date, TODAY, DAILYFOOD, initPointData)
            }
        }

        binding.etDietInput.hideKeyboard()
        }

    private fun pointAnimation() {
        // 포인트 애니메이션
        val coinAnim = AnimationUtils.loadAnimation(activity, R.anim.coin_animation)
        val viewPoint = String.format(getString(R.string.health_care_point_msg), initPointData)
        binding.tvCoinAnimation.apply { // Fly out 하면서 포인트 숨김 // posting , putting 시 해당 값 초기화 해줘야하함 동일 세션에 값이 다르게 들어오기 때문에..
            text = viewPoint
            visibility = View.VISIBLE
            startAnimation(coinAnim)
            visibility = View.INVISIBLE
        }
        // Reset after the point put succeeds, so a later save in the same dialog does not send the
        // point again. The message at the format call is built first because it needs the value
        // before this reset.
        initPointData = -1
    }


    private fun dietInputDataSuccess() {
        initDietContents = binding.etDietInput.text.toString() // 성공시 editText 를 기본 필드값과 비교하기 위해 전역변수 해당값으로 수정해줌
        initButtonText() // 버튼 텍스트 수정
        buttonFalseClickable(binding.btDiet) // 값 저장성공으로 다시 수정버튼 진입하는 상태이므로 수징버튼 비활성화
        dataChanged = true // 데이터에 변화가 있으므로 열어놓았던 화면을 다시 refresh 하도록 즉 성공시 콜백 전달되도록 설정

    }

    private fun initButtonText() { // 포인트 적립의 연속때문에 버튼의 텍스트를 좀 유연하게 바꾸기 위해 분리한 function
        // This ignores the point state, so after a save the label drops any point text.
        binding.btDiet.text = if(initDietContents.isNullOrEmpty()){ // 서버에서 받은값 or editText 에 수정값이 없다면 포스트 함수 저장버튼, 데이터가 있다면 수정으로
            getString(R.string.s_save)
        }else{
            getString(R.string.s_edit)
        }
    }
    /**
     * point is shown only when isPoint is 1 and canbePoint is non-zero. In every other case the
     * label is save when there are no contents yet, or edit when there are.
     */
    private fun isPointCheck(point:Int = 0) {
        when(isPoint) { // 서버에서 받은 포인트 값에 따라
            1 -> { // 포인트 적립 ok 이면
                when(canbePoint) {
                    0 -> { // 이미 해당 날짜에 포인트를 받았으면 저장버튼 기본 텍스트로
                        binding.btDiet.text = if(initDietContents.isNullOrEmpty()){
                            getString(R.string.s_save)
                        }else{
                            getString(R.string.s_edit)
                        }
                    }
                    else -> { // 해당 날짜에 포인트 적립이 된적이 없으면 저장 버튼에 포인트 적립 문구로 설정
                        binding.btDiet.text = binding.root.context.getString(R.string.calendar_save_point_get_text, point)
                    }
                }
            }
            else ->{ // 포인트 적립 Off 면 저장버튼 기본 텍스트로
                binding.btDiet.text =  if(initDietContents.isNullOrEmpty()){
                    getString(R.string.s_save)
                }else{
                    getString(R.string.s_edit)
                }
            }
        }
    }

    enum class FoodCategory(val category: String) { // foodCategory 값을 enum value 로 넣어서 코드 내에서 사용하면 복잡해질것같아서 enum 으로 따로 분리 // binding 이 아닌 JsonBody 적용할때 사용하기위해 String 값을 다시 넣었음

        BREAKFAST("breakfast"),
        LUNCH("lunch"),
        DINNER("dinner"),
        SNACK("snack");

        companion object{
            /**
             * Matching is exact and case-sensitive, e.g. "Lunch" gives BREAKFAST.
             */
            fun fromString(category: String) = values().find { it.category == category } ?: BREAKFAST // 해당되는 값이 없다면 아침으로 통일
        }
    }

    internal fun buttonFalseClickable(button : View) { // 버튼 비활성화
        button.apply {
            isEnabled = false
            setBackgroundResource(R.drawable.shape_rect30_dddddd)
        }
    }
    internal fun buttonTrueClickable(button : View) { // 버튼 활성화
        button.apply {
            isEnabled = true
            setBackgroundResource(R.drawable.shape_rect30_48c2c5)
        }
    }
    /**
     * The first call inflates the lazy binding.
     */
    private fun getString(resId : Int) : String {
        return binding.root.context.getString(resId)
    }
}
