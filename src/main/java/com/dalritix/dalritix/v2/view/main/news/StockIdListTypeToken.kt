/*
 * Supplies a Gson TypeToken for ArrayList<LineContent.Stock>, keeping the element type for
 * deserializing stock lists.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken

class StockIdListTypeToken : TypeToken<ArrayList<LineContent.Stock>>()
