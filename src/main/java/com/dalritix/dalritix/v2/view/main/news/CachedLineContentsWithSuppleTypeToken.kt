/*
 * Supplies a Gson TypeToken for ArrayList<LineContent>, so the list's element type is known at
 * runtime.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken

class CachedLineContentsWithSuppleTypeToken : TypeToken<ArrayList<LineContent>>()
