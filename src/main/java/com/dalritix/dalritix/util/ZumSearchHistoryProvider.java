package com.dalritix.dalritix.util;

import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.ZumSearchWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The lock screen news search's recent words, oldest first (the history list reverses them, so the
 * newest shows on top), each with when it was searched; kept in the app's preferences. Searching a
 * word again moves it to the end.
 */
public class ZumSearchHistoryProvider {

    private static final String KEY = "ZUM_SEARCH_HISTORY";

    public ArrayList<ZumSearchWord.Result> getHistory() {
        ArrayList<ZumSearchWord.Result> list = new Gson().fromJson(SSP.getString(KEY, "[]"),
                new TypeToken<ArrayList<ZumSearchWord.Result>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void putHistory(String word) {
        ArrayList<ZumSearchWord.Result> list = without(word);
        ZumSearchWord.Result result = new ZumSearchWord.Result();
        result.setTitle(word);
        result.setDateMillis(System.currentTimeMillis());
        list.add(result);
        save(list);
    }

    public void deleteHistory(String word) {
        save(without(word));
    }

    private ArrayList<ZumSearchWord.Result> without(String word) {
        ArrayList<ZumSearchWord.Result> list = getHistory();
        list.removeIf(result -> word.equals(result.getTitle()));
        return list;
    }

    private void save(ArrayList<ZumSearchWord.Result> list) {
        SSP.edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}
