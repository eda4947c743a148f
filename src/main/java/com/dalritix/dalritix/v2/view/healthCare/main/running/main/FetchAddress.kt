package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo

/**
 * 러닝 기록의 마지막 좌표 위치 정보를 가져와 DB에 저장
 *
 * @param coordinates 뛴 경로의 트래킹 정보가 들어있는 어레이
 * @param seq running goal record의 seq 값
 * @return 조회한 주소, 실패 시 null
 */
suspend fun RunMainViewModel.fetchAddress(coordinates: ArrayList<Array<Double>>, seq: Int): String? {
  val coordinate: Array<Double> = coordinates.lastOrNull() ?: return null
  // The last tracked point is joined with commas, e.g. [37.5, 127.0] gives "37.5,127.0".
  val latLng: String = coordinate.joinToString(",") ?: return null

  val key: String = DalriTixApp.string(R.string.google_maps_geocode_api_key)!!
  // If the lookup fails, nothing is stored and null is returned.
  val addr: String = RunningCrewRepo.getAddress(latLng, key) ?: return null
  CLog.i("address: $addr")
  runningRepo.updateAddress(seq, addr)
  return addr
}
