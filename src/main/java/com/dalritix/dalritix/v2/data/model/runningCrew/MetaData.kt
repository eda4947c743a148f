package com.dalritix.dalritix.v2.data.model.runningCrew

import android.location.Location

/**
 * description : 데이터 생성을 위해 필요한 메타 데이터
 */
data class MetaData(
    var timeMilliseconds:Long=0,
    var location: Location?=null,
    var satelliteCount:Int=0,
    var isReceiveLocation:Boolean=false,
    var currentAudioPosition:Long = 0,
    var sectionIdx:Int=0,
    var sectionSize:Int=0
)
