package com.dalritix.dalritix.v2.view.everymain

import com.google.gson.reflect.TypeToken

/**
 * 토픽 리스트 타입
 */
internal class EveryMainTopicsListType : TypeToken<List<String>>()
