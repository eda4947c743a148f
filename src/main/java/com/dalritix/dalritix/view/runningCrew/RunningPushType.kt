package com.dalritix.dalritix.view.runningCrew

enum class RunningPushType() {
    TIMER,          //타이머 종료
    ACHIEVE,        //목표달성
    LEVELUP,        //레벨업
    CHEERUP,        //응원 알림
    NONE;

    /**
     * Yields the constant name, so renaming a constant changes the string it produces.
     */
    operator fun invoke() = this.name
}
