/*
 * Lists the outcomes the SDK reports to the host app, each with a Korean user-facing message, and
 * maps protocol Status codes onto them. Several protocol codes fold into a single SDK status,
 * while others here come only from local checks, such as an empty service code.
 */
package tv.vallerio.sdk

import tv.vallerio.sdk.protocol.Status

// enum, local exception,  library 에러코드가 뒤섞여있다.
enum class JamSdkStatus(val message: String) {
    STARTED("방송이 시작되었습니다."),
    STARTING_CANCELED("접속을 취소하였습니다."),
    ENDED_BY_USER("방송 접속을 종료하였습니다."),
    ENDED_BY_NEGLIGENCE("앱을 사용하지 않아 방송이 접속이 해제되었습니다."),
    ENDED_BY_FORCE_LEAVE("방송이 종료되었습니다."),
    INVALID_SERVICE_CODED("서비스 코드를 확인해주세요."),
    UNSUPPORTED_VERSION("현재 버전은 지원하지 않습니다."),
    SERVER_UNREACHABLE("잼라이브 서비스에 접속할 수 없습니다."),
    NO_NETWORK_CONNECTION("네트워크에 연결할 수 없습니다."),
    NOT_SUPPORTED_ANDROID_VERSION("잼라이브 방송은 안드로이드 4.4 (Kitkat 19) 버전 이상만을 지원합니다."),
    EPISODE_NOT_FOUND("참여 가능한 방송이 없습니다."),
    EPISODE_CLOSED("방송이 종료되었습니다."),
    EPISODE_NOT_STARTED("방송 시작 전입니다."),
    DISCONNECTED_SESSION("중복 접속으로 인해 연결이 종료되었습니다."),
    SESSION_ERROR("오류가 발생하였습니다."),
    ENDED_DUE_TO_MULTI_SCREEN_ATTEMPT("멀티 스크린을 시도하여 방송 접속을 강제 종료하였습니다.");


    companion object {
        /**
         * The when covers every Status without an else, so adding a Status constant fails
         * compilation until a branch is added. For example, SDK_USER_EPISODE_NOT_FOUND yields
         * EPISODE_NOT_FOUND, and SUCCESS yields STARTED.
         */
        internal fun from(status: Status): JamSdkStatus {
            return when (status) {
                Status.SUCCESS -> STARTED
                Status.DUPLICATED_SESSION -> DISCONNECTED_SESSION
                Status.ERROR, Status.INVALID_ARGUMENT, Status.ERROR_BO -> SESSION_ERROR
                Status.SDK_RESTRICTED_JOIN_EPISODE, Status.SDK_EPISODE_NOT_FOUND, Status.SDK_USER_EPISODE_NOT_FOUND -> EPISODE_NOT_FOUND
                Status.SDK_EPISODE_CLOSED -> EPISODE_CLOSED
                Status.SDK_EPISODE_NOT_ONGOING -> EPISODE_NOT_STARTED
                Status.SDK_INVALID_SERVICE_CODE -> INVALID_SERVICE_CODED
                Status.SDK_FORCE_UPDATE -> UNSUPPORTED_VERSION
            }
        }
    }
}
