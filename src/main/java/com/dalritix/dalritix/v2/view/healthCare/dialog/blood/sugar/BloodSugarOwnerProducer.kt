package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the owner returned by [ownerProducer] to [androidx.fragment.app.viewModels]. */
class BloodSugarOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every invoke; no result is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
