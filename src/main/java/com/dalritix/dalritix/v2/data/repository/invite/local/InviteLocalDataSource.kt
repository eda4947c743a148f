/*
 * Reads and writes the stored invite-available date as an integer.
 */
package com.dalritix.dalritix.v2.data.repository.invite.local

interface InviteLocalDataSource {

    fun getAvailableInviteDate(defaultDate: Int): Int

    fun setAvailableInviteDate(availableInviteDate: Int)
}
