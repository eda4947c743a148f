package com.dalritix.dalritix.v2.view.running.base

/**
 * getAll() defaults to empty, so size() stays 0 after add() unless getAll() is overridden.
 */
interface DataBindAdapter<T> {
    /**
     * 型: T객체의 리스트
     * 형에 맞는 Adapter에서 Component를 구성하는 항목의 데어터를 취출한다.
     */
    fun getAll(): List<T> = emptyList()

    /**
     * param: index
     * 인덱스에서 형에 맞는 T를 취득한다.
     */
    fun get(index: Int): T? = null

    /**
     * param: [T]
     * 아이템을 어뎁터에 추가한다.
     */
    abstract fun add(item : T) : Boolean

    /**
     * param: [T] 리스트
     * 여러 아이템을 어뎁터에 추가한다.
     */
    abstract fun addAll(item : List<T>) : Boolean

    /**
     * param: 삭제하는 아이템의 index
     * 해당 index의 아이템을 삭제한다.
     */
    abstract fun removeAt(index : Int) : T
    /**
     * 아이템을 전부 삭제한다
     */
    abstract fun clear()

    /**
     * param: 업데이트할 아이템
     * 아이템을 리스트로 넣는다
     * clear 후 addAll을 실행
     */
    fun set(items: List<T>) {
        // Not atomic. Between clear() and addAll() the adapter is empty, and addAll's result is
        // ignored.
        clear()
        addAll(items)
    }

    fun size(): Int = getAll().size

}
