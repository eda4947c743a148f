package com.dalritix.dalritix.view.teamwalk.timestamp.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.dalritix.dalritix.v2.util.CLog
import java.util.Locale

object TeamWalkLocationUtil {

    /**
     * GPS 기반으로 현재 위치의 상위 행정구역, 하위 행정구역, 지역을 문자열 형태로 반환하는 메서드
     * @param context Geocoder 클래스를 생성할 안드로이드 시스템 서비스 객체, Context
     * @param location GPS로 얻은 위치정보가 담긴 Location 객체
     * @param onSuccess 주소 문자열을 반환하는 콜백함수, (상위 행정구역, 하위 행정구역 등) 좌표와 일치하는 주소 정보를 한 개 이상 찾지 못한 경우 콜백 함수 null 전달
     * @param onSuccess 콜백 함수의 Pair 값 중 첫 번째 값은 상위 행정구역 정보, 두 번째 값은 하위 행정구역 또는 지역 정보를 가지고 있음을 의미
     */
    fun getAddress(
        context: Context,
        location: Location,
        onSuccess: (Pair<String, String>?) -> Unit
    ) {
        kotlin.runCatching {
            val geocoder = Geocoder(context, Locale.getDefault())
            val latitude = location.latitude
            val longitude = location.longitude

            // From API 33 the listener form delivers results through a callback. Below that, the
            // call blocks and onSuccess runs on the calling thread.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(latitude, longitude, 10, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        onSuccess(parseAddress(addresses))
                    }

                    override fun onError(errorMessage: String?) {
                        onSuccess(null)
                    }
                })
            } else {
                onSuccess(
                    geocoder.getFromLocation(
                        latitude,
                        longitude,
                        10
                    )?.let { parseAddress(it) }
                )
            }
        }.onFailure { throwable ->
            CLog.e(throwable.message, throwable)
            // Any failure, including geocoder errors, reaches the caller as null.
            onSuccess(null)
        }
    }

    /**
     * Geocoder에서 반환한 Address 목록을 분석하여 주소 정보를 추출하는 내부 함수
     * @param addresses Geocoder에서 추출한 지역 정보들의 리스트
     * @return 상위 행정구역과 하위 행정구역 또는 지역 정보가 포함된 Pair<String, String>, 그 외의 모든 상황에서는 null 반환.
     */
    private fun parseAddress(addresses: List<Address>): Pair<String, String>? {
        // The last address with a three-word line and a Korean featureName wins. Otherwise the
        // address with the most filled components is used.
        val targetAddress =
            findLastMatchingAddress(addresses) ?: findMostDetailedAddress(addresses)

        return targetAddress?.let { address ->
            toComponentsList(address).filterNotNull().let { components ->
                when {
                    // Nulls are dropped first, so [A, null, L, null, F] gives (A, L). With only
                    // [F] left, the result is (countryName or "", F).
                    components.size >= 2 -> components[0] to components[1]
                    components.isNotEmpty() -> address.countryName.orEmpty() to components[0]
                    else -> null
                }
            }
        }
    }

    /**
     * 주소 목록에서 주소 문자열이 공백 기준 3단계로 구성되고 featureName에 한글이 포함된 주소 중 가장 마지막 값을 반환하는 메서드
     * @param addresses 지역 정보를 추가적으로 탐색할 때 사용하는 주소들의 리스트
     * @return 조건에 맞는 주소 중 가장 마지막 값, 없으면 null
     */
    private fun findLastMatchingAddress(addresses: List<Address>): Address? {
        var matchedAddress: Address? = null

        // Iterating from the end makes the first hit the last matching address.
        val iterator = addresses.listIterator(addresses.size)
        while (iterator.hasPrevious()) {
            val address = iterator.previous()
            val addressLine = address.getAddressLine(0)

            // A line such as "A B C" splits into exactly 3 parts; any other word count is skipped.
            if (addressLine.split(" ").size == 3 && isFeatureNameKorean(address)) {
                matchedAddress = address
                break
            }
        }
        return matchedAddress
    }

    /**
     * 주소 목록에서 가장 상세한 주소 정보(adminArea, subAdminArea, locality, thoroughfare, featureName)가 가장 많은 주소를 찾음
     * @param addresses 가장 상세한 주소를 탐색할 주소 목록
     * @return 가장 상세한 주소 정보를 가진 주소 객체
     */
    private fun findMostDetailedAddress(addresses: List<Address>): Address? {
        val iterator = addresses.iterator()
        // An empty list gives null, and parseAddress then returns null.
        if (!iterator.hasNext()) return null
        var mostDetailedAddress = iterator.next()

        // 주소 중 가장 많은 값을 가진 값을 가장 상세하고 적합한 값으로 반환
        if (!iterator.hasNext()) {
            return mostDetailedAddress
        } else {
            var mostDetailedCount = toComponentsList(mostDetailedAddress).count { it != null }

            while (iterator.hasNext()) {
                val currentAddress = iterator.next()
                val currentDetailedCount = toComponentsList(currentAddress).count { it != null }

                // The comparison is strict, so on a tie the earlier address is kept.
                if (mostDetailedCount < currentDetailedCount) {
                    mostDetailedAddress = currentAddress
                    mostDetailedCount = currentDetailedCount
                }
            }
            return mostDetailedAddress
        }
    }

    /**
     * 특정 주소 정보가 한글로 구성되었는지 여부를 판단하기 위한 메서드
     * @param address 지역 정보를 가진 주소 객체
     * @return 한글이 포함되었는지 여부
     */
    private fun isFeatureNameKorean(address: Address): Boolean =
        address.featureName?.contains(Regex(pattern = "[가-힣]")) ?: false

    /**
     * 주소 객체의 adminArea, subAdminArea, locality, thoroughfare, featureName을 리스트로 변환하는 메서드
     * @param address 지역 정보를 가진 주소 객체
     * @return 주소 객체의 지역 정보가 포함된 리스트
     */
    private fun toComponentsList(address: Address): List<String?> {
        return listOf(
            address.adminArea,
            address.subAdminArea,
            address.locality,
            address.thoroughfare,
            address.featureName
        )
    }
}
