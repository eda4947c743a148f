/*
 * Same list type as RandomStockListTypeToken; subclassing TypeToken keeps the generic argument at
 * runtime.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StockListTypeToken : TypeToken<ArrayList<LineContent.Stock>>()
