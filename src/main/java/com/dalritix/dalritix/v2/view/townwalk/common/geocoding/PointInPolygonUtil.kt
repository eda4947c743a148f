package com.dalritix.dalritix.v2.view.townwalk.common.geocoding

import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import kotlin.math.max
import kotlin.math.min

/**
 * 좌표가 면(polygon) 내부에 포함되는지 판단한다.
 * 경계 위는 안쪽이다.
 */
object PointInPolygonUtil {

    /**
     * 대한민국 영역을 감싸는 다각형의 꼭짓점 위경도를 순서대로 기록한다.
     */
    private val KOREA_POLYGON_POINT = listOf(
        LatLng(latitude = 31.949111332691714, longitude = 125.69250420735591),
        LatLng(latitude = 37.50842938068804, longitude = 133.15587451392793),
        LatLng(latitude = 40.316585759204855, longitude = 129.08665000004356),
        LatLng(latitude = 37.723811285620656, longitude = 123.761028977264),
        LatLng(latitude = 33.93963427215519, longitude = 123.67664413711418),
    )

    fun isPointInPolygon(point: NormalLocation): Boolean {
        // This throws if either coordinate is null.
        return isPointInPolygon(LatLng(latitude = point.latitude!!, longitude = point.longitude!!))
    }

    /// 좌표가 이 면(polygon) 내부에 포함되는지 여부.
    /// - Parameter point: 위치 좌표.
    /// - Returns: 포함 여부.
    private fun isPointInPolygon(point: LatLng): Boolean {
        val size = KOREA_POLYGON_POINT.size
        var j = 0
        var intersectionCount = 0

        // 정점을 순서대로 순회하면서 각 라인 세그먼트들에 대해 동일한 처리를 한다.
        for (i in 0 until size) {
            // 마지막 정점은 첫 정점과 잇는다.
            j = (i + 1) % size
            val vertex1 = KOREA_POLYGON_POINT[i]
            val vertex2 = KOREA_POLYGON_POINT[j]

            // 경계 위는 안쪽이다.
            if (isPointOnLineSegment(point, vertex1, vertex2)) {
                return true
            }

            if (isRayIntersecting(point, vertex1, vertex2)) {
                intersectionCount++
            }
        }
        // An odd number of crossings means the point is inside.
        return intersectionCount % 2 == 1
    }

    private fun isPointOnLineSegment(point: LatLng, startVertex: LatLng, endVertex: LatLng): Boolean {
        // Destructuring makes x the latitude and y the longitude, so the ray runs toward higher
        // latitude.
        val (px, py) = point
        val (p1x, p1y) = startVertex
        val (p2x, p2y) = endVertex

        // Points outside the segment's bounding box can't lie on it, so this check comes before
        // the slope test.
        if (px < min(p1x, p2x) || px > max(p1x, p2x) || py < min(p1y, p2y) || py > max(p1y, p2y)) {
            return false
        }

        // 수직 또는 수평.
        if (p1x == p2x) {
            return px == p1x
        } else if (p1y == p2y) {
            return py == p1y
        }

        // 기울기가 같으면 선분 위에 있다.
        return (p2y - p1y) / (p2x - p1x) == (py - p1y) / (px - p1x)
    }

    private fun isRayIntersecting(
        point: LatLng, startVertex: LatLng, endVertex: LatLng
    ): Boolean {
        val (px, py) = point
        val (p1x, p1y) = startVertex
        val (p2x, p2y) = endVertex

        // y가 같은 선분은 교차라인을 형성하지 않는다.
        if (p1y == p2y) {
            return false
        }

        // 좌표가 라인의 y 범위에 들어오지 않다면, 교차라인을 형성하지 않는다.
        if (py < min(p1y, p2y) || py >= max(p1y, p2y)) {
            return false
        }

        // 좌표에서 x가 커지는 방향으로 그은 반직선이 라인과 만나면 교차라인이다.
        return (py - p1y) * (p2x - p1x) / (p2y - p1y) + p1x > px
    }

    private data class LatLng(
        val latitude: Double,
        val longitude: Double,
    )
}
