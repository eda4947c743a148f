package com.dalritix.cashhomt.feature.timestamp.camera

import com.otaliastudios.cameraview.filters.BrightnessFilter

/**
 * The camera preview's brightness filter, driven by a vertical scroll through its one parameter.
 */
class CashHomtCameraBrightnessFilter : BrightnessFilter()
