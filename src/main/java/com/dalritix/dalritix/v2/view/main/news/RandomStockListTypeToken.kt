/*
 * Captures ArrayList<LineContent.Stock> as a Gson type, so list deserialization keeps the element
 * type.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class RandomStockListTypeToken : TypeToken<ArrayList<LineContent.Stock>>()
