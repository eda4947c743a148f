package com.dalritix.cashhomt.feature.firebase

/**
 * Every method has an empty default body, so an implementation overrides only the events it
 * records, and any other call does nothing.
 */
interface CashHomtEvent {
    /**
     * 홈트 홈 탭 방문
     */
    fun onCashHomtHomeVisit() {}

    /**
     * 홈트앱 저장소 권한 팝업 클릭
     * [isGranted] : true 일 경우 권한 허용, false 일 경우 권한 거부
     */
    fun onCashHomtMediaPermission(isGranted: Boolean) {}

    /**
     * 홈트앱 카메라 권환 팝업 클릭
     * [isGranted] : true 일 경우 권한 허용, false 일 경우 권한 거부
     */
    fun onCashHomtCameraPermission(isGranted: Boolean) {}

    /**
     * 운동 시작 전 질문에 답변하고 운동 화면 이동
     * [isContinue] : true 전 운동 이어하기, false 처음부터 하기
     */
    fun onResumeExerciseChoice(isContinue: Boolean) {}

    /**
     * 홈트 다운로드 화면 보여짐
     * [programId] : 다운로드 프로그램 id
     * [programLabel] : 다운로드 프로그램 이름
     */
    fun onCashHomtDownloadPageView(programId: Long, programLabel: String) {}

    /**
     * 홈트 운동 화면 보여짐
     * [programId] : 운동하는 프로그램 Id
     * [programLabel] : 운동하는 프로그램 이름
     */
    fun onCashHomtExercisingPageView(programId: Long, programLabel: String) {}

    /**
     * 운동하기 시작 전 질문에서 하단 운동하기 버튼을 클릭 했을 때
     * [movementId] : 질문에 해당하는 운동 아이디
     * [movementLabel] : 질문에 해당하는 운동 이름
     */
    fun onCashHomtQuestionButtonClick(movementId: Long, movementLabel: String) {}

    /**
     * 운동 종료 했을 때
     * [programId] : 종료한 프로그램 Id
     * [programLabel] : 종료한 프로그램 이름
     * [exitType] : enum:ExitType ([ExitType.EXIT]: 홈트 나가기, [ExitType.PAUSE]: 홈트 일시정지, [ExitType.COMPLETE]: 홈트 최종완료)
     * [status] : 나가기, 일시정지 버튼 클릭 시 사용하는 팝업 true: 일시정지 팝업, false: 중단하기 팝업
     * [duration] : 운동한 시간
     * [movementCount] : 운동 총 개수
     */
    fun onCashHomtExitProgram(
        programId: Long,
        programLabel: String,
        exitType: ExitType,
        status: Boolean,
        duration: Int,
        movementCount: Int
    ) {}

    /**
     * Each constant carries its own lowercase string in type, so renaming a constant leaves that
     * string unchanged.
     */
    enum class ExitType(val type: String) {
        EXIT("exit"),
        PAUSE("pause"),
        COMPLETE("complete")
    }

    /**
     * 운동 결과 화면 보여짐
     * [programId]: 운동한 프로그램 Id
     * [programLabel]: 운동한 프로그램 이름
     */
    fun onCashHomtExercisedPageView(programId: Long, programLabel: String) {}

    /**
     * 운동 결과 화면 에서 공유하기 버튼 클릭
     * [shareType] : enum:ShareType [ShareType.COMMUNITY]: 커뮤니티 공유, [ShareType.KAKAO]: 카카오 공유, [ShareType.INSTA]: 인스타 공유, [ShareType.MORE]: 더보기
     */
    fun onCashHomtExercisedShare(shareType: ShareType) {}

    /**
     * Like ExitType, each constant keeps its lowercase string in type, independent of the constant
     * name.
     */
    enum class ShareType(val type: String) {
        COMMUNITY("community"),
        KAKAO("kakao"),
        INSTA("insta"),
        MORE("more")
    }

    /**
     * 운동 결과 화면 에서 통계보기 버튼 클릭
     */
    fun onCashHomtStatisticClick() {}

    /**
     * 질문 팝업 클릭
     * [popupType] : enum:PopupType [PopupType.NOT_OPEN]: 질문 팝업이 별도로 오픈되지 않은 케이스, [PopupType.PAUSE]: 일시정지 중일때 질문 팝업 오픈, [PopupType.SOUND]: 음성가이드 버튼 클릭시 질문 팝업 오픈
     * [buttonLabel] : 팝업 내 버튼 영역에 대한 라벨
     */
    fun onCashHomtPopuplick(popupType: PopupType, buttonLabel: String) {}

    /**
     * Unlike the other enums, each constant here holds a full event name in eventLabel rather than
     * a short value.
     */
    enum class PopupType(val eventLabel: String) {
        NOT_OPEN("cashhomt_exercising_notdonepopup_click"),
        PAUSE("cashhomt_exercising_pausepopup_click"),
        SOUND("cashhomt_exercising_soundpopup_click")
    }
}
