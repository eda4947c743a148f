/*
 * Singleton function value turning a brand autocomplete response into a BrandList through the
 * toBrands extension; @JvmSuppressWildcards keeps wildcards off the result type in Java
 * signatures.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBrandAutoCompleteResponse
import com.dalritix.dalritix.v2.data.model.healthcare.BrandList
import com.dalritix.dalritix.v2.data.model.healthcare.toBrands

private object BrandAutoCompleteMapper :
    (HealthCareBrandAutoCompleteResponse) -> @JvmSuppressWildcards BrandList {
    override fun invoke(response: HealthCareBrandAutoCompleteResponse) = response.toBrands()
}
