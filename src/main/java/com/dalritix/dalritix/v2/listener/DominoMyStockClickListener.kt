/*
 * Click callbacks for adding, showing more, and opening one stock item by its string id.
 */
package com.dalritix.dalritix.v2.listener

interface DominoMyStockClickListener {
    fun onClickDominoAdd()
    fun onClickDominoMore()
    fun onClickDominoStockItem(stockId: String)
}
