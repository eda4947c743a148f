package com.dalritix.dalritix.v2.view.running.model

import android.graphics.drawable.Drawable

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

/**
 * The drawable, colour and text defaults are fetched through DalriTixApp on each construction that
 * omits them, so app resources must be reachable whenever this state is built.
 */
data class RunningMapState(

  //미션 타입, 도착 거리 동적으로 변경 가능 하도록
  var type: RunningType = RunningType.FREE_DISTANCE,

  var target: String = "0.0",
  var targetValue: String = "0",
  var targetUnit: String = "km",

  //총 소요시간
  var totalTime: String = "00:00:00",
  var totalTimeUnit: String = "소요 시간",

  //소비 칼로리
  var calorie: String = "0kcal",
  var calorieUnit: String = "소비 칼로리",

  //평균 페이스
  var avgPace: String = "00:00",
  var avgPaceUnit: String = "평균 페이스",

  var playIcon: Drawable = DalriTixApp.drawable(R.drawable.rc_ic_play),

  //잠금 상태
  var isLock: Boolean = false,

  //일시정지 배경
  var pauseBackground: Drawable = DalriTixApp.drawable(R.drawable.bg_round_rectangle_r4_border_ff5b37),
  var pauseTextColor: Int = R.color.c_ff5b37,
  var pauseText: String = DalriTixApp.string(R.string.running_crew_pause)
) {
  /**
   * Recomputed from type on every read, so reassigning type changes the title. It is outside the
   * constructor, so equals and copy ignore it.
   */
  val goalTitle : String
    get() {
      return type.typeName
    }
}
