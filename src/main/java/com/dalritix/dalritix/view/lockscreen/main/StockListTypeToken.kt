/*
 * Captures the generic type ArrayList of LineContent.Stock so Gson can deserialize into that list
 * despite type erasure.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StockListTypeToken : TypeToken<ArrayList<LineContent.Stock>>()
