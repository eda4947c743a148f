/*
 * Empty view model that only gives the registration layout a binding variable.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel

class FavoriteRegistrationViewModel : BaseViewModel()
