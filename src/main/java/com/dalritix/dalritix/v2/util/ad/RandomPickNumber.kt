package com.dalritix.dalritix.v2.util.ad

import java.security.SecureRandom

object RandomPickNumber {

    private val random = SecureRandom()

    /**
     * [limit] 범위 내에서 난수 발생
     *
     * @param limit 최대값
     * @return 0 ~ limit-1 사이의 난수
     */
    fun getPickNumber(limit: Int): Int {
        // limit must be positive; zero or a negative value makes nextInt throw
        // IllegalArgumentException.
        return random.nextInt(limit)
    }
}
