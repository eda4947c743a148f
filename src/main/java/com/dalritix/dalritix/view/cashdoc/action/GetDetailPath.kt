package com.dalritix.dalritix.view.cashdoc.action

interface GetDetailPath {
    /**
     * Null when no detail path was handed in.
     */
    fun getDetailPath(): String?
}
