/*
 * Matches throwables that are PrismPlayerException instances, subclasses included.
 */
package com.naver.prismplayer.player

private object PrismPlayerErrorPredicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = it is PrismPlayerException
}
