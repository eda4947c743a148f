package com.dalritix.dalritix.view.runningCrew

enum class RunningStatus() {
    STOPPED,        //러닝 시작전
    PAUSED,         //러닝 일시 멈춤
    RUNNING,        //러닝 진행 중
    TERMINATED;     //러닝 종료

    /**
     * The name returned here is what textToTimerStatus parses back.
     */
    operator fun invoke(): String = this.name

    companion object{
        /**
         * Unknown or misspelled text maps to TERMINATED.
         */
        fun textToTimerStatus(statusStr: String) : RunningStatus {
            return when(statusStr) {
                "STOPPED" -> STOPPED
                "PAUSED" -> PAUSED
                "RUNNING" -> RUNNING
                else -> TERMINATED
            }
        }
    }

}
