package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

// Gson type token for deserializing a list of line stock entries.
class LineStockIdListTypeToken internal constructor() : TypeToken<ArrayList<LineContent.Stock?>?>()
