/*
 * Holds no state; the activity obtains it through viewModels and never reads it.
 */
package com.dalritix.cashhomt.feature.timestamp.share.community

import androidx.lifecycle.ViewModel

class CashHomtCommunityShareViewModel : ViewModel()
