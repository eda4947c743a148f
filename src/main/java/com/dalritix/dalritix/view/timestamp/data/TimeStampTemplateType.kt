/*
 * Lists every timestamp template layout the app can pick, in groups marked by banner comments:
 * general layouts, running layouts, play-time layouts, and four team-walk series for basic,
 * location, step and time. Only names exist here, with no fields or methods, so code that uses a
 * constant decides what it draws. Declaration order sets ordinal() and the order of values().
 * Inserting or moving an entry therefore shifts every later ordinal. Renaming an entry breaks
 * valueOf lookups that still use the old name.
 */
package com.dalritix.dalritix.view.timestamp.data

enum class TimeStampTemplateType {

  /*******************************
   * 템플릿
   ********************************/
  TEMPLATE_PIE_CHART,

  /**
   * The general group has eleven layouts, ending with TEMPLATE_BOTTOM_PIE_CHART.
   */
  TEMPLATE_DIVISION_LINE_CENTER,

  TEMPLATE_DIVISION_LINE_BOTTOM,

  TEMPLATE_LEFT_CORNER_LIST,

  TEMPLATE_LABEL_STICKER,

  TEMPLATE_UNDERLINE_LIST,

  TEMPLATE_SNACK_BAR,

  TEMPLATE_SQUARE_FRAME,

  TEMPLATE_EMPHASIS,

  TEMPLATE_BOTTOM_OVAL,

  TEMPLATE_BOTTOM_PIE_CHART,

  /*******************************
   * 러닝 템플릿
   ********************************/
  TEMPLATE_RUNNING_01_01,

  /**
   * Running names use a two-part number: series 01 with its own index, then series 02 and 03.
   */
  TEMPLATE_RUNNING_01_02,

  TEMPLATE_RUNNING_01_03,

  TEMPLATE_RUNNING_01_04,

  TEMPLATE_RUNNING_01_05,

  /**
   * Series 01 goes from 05 straight to 08, so 06 and 07 do not exist as constants.
   */
  TEMPLATE_RUNNING_01_08,

  TEMPLATE_RUNNING_01_09,

  TEMPLATE_RUNNING_01_10,

  TEMPLATE_RUNNING_01_11,

  TEMPLATE_RUNNING_01_12,

  TEMPLATE_RUNNING_01_13,

  /**
   * Series 02 and 03 each have three entries, numbered 01 to 03.
   */
  TEMPLATE_RUNNING_02_01,

  TEMPLATE_RUNNING_02_02,

  TEMPLATE_RUNNING_02_03,

  TEMPLATE_RUNNING_03_01,

  TEMPLATE_RUNNING_03_02,

  TEMPLATE_RUNNING_03_03,

  /*******************************
   * 이동 시간 템플릿
   ********************************/
  TEMPLATE_PLAY_TIME_CENTER,

  /**
   * The play-time group has six layouts, named by where their content sits or how it is drawn.
   */
  TEMPLATE_PLAY_TIME_LEFT_BOTTOM,

  TEMPLATE_PLAY_TIME_PIE_CHART_CENTER,

  TEMPLATE_PLAY_TIME_BOTTOM_PROGRESS,

  TEMPLATE_PLAY_TIME_SQUARE_FRAME,

  TEMPLATE_PLAY_TIME_RIGHT_VERTICAL,

  /*******************************
   * 팀 워크 베이직 템플릿
   ********************************/
  TEMPLATE_TEAM_WALK_BASIC_1,
  /**
   * The basic team-walk series runs from 1 to 11, with no gaps.
   */
  TEMPLATE_TEAM_WALK_BASIC_2,
  TEMPLATE_TEAM_WALK_BASIC_3,
  TEMPLATE_TEAM_WALK_BASIC_4,
  TEMPLATE_TEAM_WALK_BASIC_5,
  TEMPLATE_TEAM_WALK_BASIC_6,
  TEMPLATE_TEAM_WALK_BASIC_7,
  TEMPLATE_TEAM_WALK_BASIC_8,
  TEMPLATE_TEAM_WALK_BASIC_9,
  TEMPLATE_TEAM_WALK_BASIC_10,
  TEMPLATE_TEAM_WALK_BASIC_11,

  /*******************************
   * 팀 워크 위치 템플릿
   ********************************/
  TEMPLATE_TEAM_WALK_LOCATION_1,
  /**
   * The location team-walk series runs from 1 to 8.
   */
  TEMPLATE_TEAM_WALK_LOCATION_2,
  TEMPLATE_TEAM_WALK_LOCATION_3,
  TEMPLATE_TEAM_WALK_LOCATION_4,
  TEMPLATE_TEAM_WALK_LOCATION_5,
  TEMPLATE_TEAM_WALK_LOCATION_6,
  TEMPLATE_TEAM_WALK_LOCATION_7,
  TEMPLATE_TEAM_WALK_LOCATION_8,

  /*******************************
   * 팀 워크 걸음 템플릿
   ********************************/
  TEMPLATE_TEAM_WALK_STEP_1,
  /**
   * The step team-walk series runs from 1 to 7.
   */
  TEMPLATE_TEAM_WALK_STEP_2,
  TEMPLATE_TEAM_WALK_STEP_3,
  TEMPLATE_TEAM_WALK_STEP_4,
  TEMPLATE_TEAM_WALK_STEP_5,
  TEMPLATE_TEAM_WALK_STEP_6,
  TEMPLATE_TEAM_WALK_STEP_7,
  /*******************************
   * 팀 워크 시간 템플릿
   ********************************/
  TEMPLATE_TEAM_WALK_TIME_1,
  /**
   * The time team-walk series runs from 1 to 8.
   */
  TEMPLATE_TEAM_WALK_TIME_2,
  TEMPLATE_TEAM_WALK_TIME_3,
  TEMPLATE_TEAM_WALK_TIME_4,
  TEMPLATE_TEAM_WALK_TIME_5,
  TEMPLATE_TEAM_WALK_TIME_6,
  TEMPLATE_TEAM_WALK_TIME_7,
  /**
   * Kotlin accepts the trailing comma after this last constant.
   */
  TEMPLATE_TEAM_WALK_TIME_8,

}
