/*
 * Callback for opening, copying or deleting a ZumSearchWord.Result entry.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.ZumSearchWord;

public interface OnZumSearchItemClickListener {

    public void moveWordItem(ZumSearchWord.Result result);
    public void copyWord(ZumSearchWord.Result result);
    public void deleteWord(ZumSearchWord.Result result);
}
