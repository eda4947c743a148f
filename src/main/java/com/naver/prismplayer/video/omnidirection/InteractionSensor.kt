package com.naver.prismplayer.video.omnidirection

/**
 * Sensor that turns a 360 video's camera with the device.
 */
enum class InteractionSensor {
    ROTATION_VECTOR,
    ACCEL_GYRO
}
