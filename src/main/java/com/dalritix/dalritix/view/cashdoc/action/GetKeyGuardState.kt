/*
 * Reports a keyguard state; callers must handle null besides true and false.
 */
package com.dalritix.dalritix.view.cashdoc.action

interface GetKeyGuardState {
    fun getKeyGuardState(): Boolean?
}
