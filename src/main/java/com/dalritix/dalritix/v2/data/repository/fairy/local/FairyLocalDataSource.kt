/*
 * Declares local storage for whether the fairy service has been started.
 */
package com.dalritix.dalritix.v2.data.repository.fairy.local

interface FairyLocalDataSource {
	fun isFairyServiceStarted(): Boolean
	fun putFairyServiceStarted(isStarted: Boolean)
}
