package tv.vallerio.sdk.data.repository

import kotlin.Pair

/**
 * Fire-and-forget client event logging. In LoggingRepositoryImpl a null uniqueKey drops the event,
 * and the pairs become the request body.
 */
interface LoggingRepository {

    /**
     * 클라이언트 로깅
     * @param uniqueKey episode or clip unid
     * @param action {@link LoggingAction}
     */
    fun log(uniqueKey: String?, action: LoggingAction, vararg pairs: Pair<String, Any> = emptyArray())

    /**
     * action
     *
     * @property value client sdk 에서 사용하는 action value key
     */
    enum class LoggingAction(val value: String) {
        /** 클라이언트 에러  */
        CLIENT_ERROR("android_error"),

        /** 닫기 버튼 클릭  */
        CLOSE_BT("close_bt"),

        /** 질문 내귀 버튼 클릭  */
        FAQ_BT("faq_bt"),

        /** 상품보기 버튼 클릭  */
        GOOD_BT("goods_bt"),

        /** 채팅보기 버튼 클릭  */
        CHAT_BT("chat_bt"),

        /** 질문 등록 링크 탭  */
        FAQ_LINK("faq_link"),

        /** 상품보기 링크 탭  */
        GOODS_LINK("goods_link"),

        /** 배너 영역 탭  */
        BANNER_LINK("banner_link"),

        /** 외부 링크 탭  */
        OUTLINK_LINK("outlink_link"),

        /** 팝업 관련 팝업 노출  */
        POPUP_LINK("popup_link"),

        /** 토스트 관련 팝업 노출  */
        TOAST_LINK("toast_link")
    }
}
