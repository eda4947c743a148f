package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.api.QoePolicyUri

/**
 * tidGt is stamped once, when this top-level value initializes, not on each use.
 */
val MOCK_POLICY = Policy(
    tid = "JWUXmxxnxYB9FZ9Fx9aRXT",
    tidGt = now(),
    tracking = Tracking(
        arrayListOf(
            StatPolicy(
                "qoe",
                "quality",
                arrayListOf(3, 5, 8, 13, 21, 34, 60),
                QoePolicyUri.MOCK_QUALITY
            ),
            StatPolicy(
                "qoe",
                "error",
                url = QoePolicyUri.MOCK_ERROR
            )
        )
    )
)
