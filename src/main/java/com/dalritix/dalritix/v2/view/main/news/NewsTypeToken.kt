/*
 * Supplies a Gson TypeToken for ArrayList<LineContent.News>, so Gson can build a list of that
 * nested type.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken

class NewsTypeToken : TypeToken<ArrayList<LineContent.News>>()
