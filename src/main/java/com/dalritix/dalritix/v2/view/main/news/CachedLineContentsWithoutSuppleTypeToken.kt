/*
 * Supplies a Gson TypeToken for the same list type, ArrayList<LineContent>, kept at runtime for
 * deserializing.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.reflect.TypeToken

class CachedLineContentsWithoutSuppleTypeToken : TypeToken<ArrayList<LineContent>>()
