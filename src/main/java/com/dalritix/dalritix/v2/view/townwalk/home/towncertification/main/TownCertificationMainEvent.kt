/*
 * Lists the events the town certification main screen can send, each carrying only its own data,
 * such as remaining days or a nullable server error code. Because the interface is sealed, a when
 * over these events needs no else branch.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main

import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType

sealed interface TownCertificationMainEvent{
    class CertificationFailedByDateEvent(val remainingDays: Int): TownCertificationMainEvent
    class MoveToMapButtonClickedEvent(val areaType: AreaType): TownCertificationMainEvent
    class MoveToMapEvent(val areaType: AreaType): TownCertificationMainEvent
    class ServerErrorEvent(val code: Int?): TownCertificationMainEvent
    class CheckMockTimeEvent(val areaType: AreaType): TownCertificationMainEvent
}
