package com.dalritix.dalritix.view.cashdoc.action

interface GetDetailPath {
    /**
     * Non-null return type, so implementers must always supply a String.
     */
    fun getDetailPath(): String
}
