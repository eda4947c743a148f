/*
 * Maps each button action state to an optional string resource for its label; INIT has no label.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog

import com.dalritix.dalritix.R

enum class ButtonActionState(val resId: Int?) {
    INIT(null),
    EARN_POINT(R.string.health_care_save_and_earn_cach),
    SAVE(R.string.do_save),
    EDIT(R.string.do_update);
}
