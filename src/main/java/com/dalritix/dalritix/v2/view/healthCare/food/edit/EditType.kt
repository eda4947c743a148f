/*
 * Names two edit modes; Serializable, so values can be serialized.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.edit

import java.io.Serializable

enum class EditType : Serializable {
     FAVORITES,
     DIRECT_REGISTRATION
}
