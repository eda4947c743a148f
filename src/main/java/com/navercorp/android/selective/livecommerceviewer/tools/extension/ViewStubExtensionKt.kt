package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.view.ViewStub

/** 인플레이션된 상태를 판별합니다.
 * 인플레이된 ViewStub은 parent 속성이 null이라는 사항을 이용합니다. */
internal fun ViewStub.isInflated(): Boolean = parent == null

/**
 * True while the stub is still attached to a parent, that is, before inflation.
 */
internal fun ViewStub.isNotInflated(): Boolean = !isInflated()
