/*
 * Unchecked wrapper that keeps the underlying decoding failure as its cause.
 */
package ai.telnonix.moment.http

class UnmarshallException(e: Throwable) : RuntimeException(e)
