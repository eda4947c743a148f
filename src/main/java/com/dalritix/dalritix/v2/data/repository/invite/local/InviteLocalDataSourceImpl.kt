/*
 * Keeps the invite-available date in SSP under the key INVITE_AVAILABLE_DATE, handing the caller's
 * default to SSP.getInt for reads.
 */
package com.dalritix.dalritix.v2.data.repository.invite.local

import com.dalritix.preference.SSP

class InviteLocalDataSourceImpl: InviteLocalDataSource {

    override fun getAvailableInviteDate(defaultDate: Int): Int {
        return SSP.getInt("INVITE_AVAILABLE_DATE", defaultDate)
    }

    override fun setAvailableInviteDate(availableInviteDate: Int) {
        SSP.edit().putInt("INVITE_AVAILABLE_DATE", availableInviteDate).apply()
    }
}
