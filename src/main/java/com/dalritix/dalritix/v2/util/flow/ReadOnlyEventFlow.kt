package com.dalritix.dalritix.v2.util.flow

/**
 * [EventFlow]를 변경 가능한 [MutableEventFlow] 타입으로 다운캐스팅하지 못하게하고
 * 읽기 전용 [EventFlow] 객체로 전달하기 위해 사용
 */
// internal 로 사용 범위를 제한함
internal class ReadOnlyEventFlow<T> constructor(flow: EventFlow<T>): EventFlow<T> by flow
