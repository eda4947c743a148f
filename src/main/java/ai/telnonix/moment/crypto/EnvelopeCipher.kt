package ai.telnonix.moment.crypto

import ai.telnonix.moment.model.Envelope

import android.util.Base64

/**
 * The wire form of the device API: a protobuf message travels as the Base64 text of its bytes,
 * in both directions.
 */
object EnvelopeCipher {
    @JvmStatic
    fun decode(bytes: ByteArray): Envelope = Envelope(Base64.encodeToString(bytes, Base64.NO_WRAP))

    @JvmStatic
    fun encode(envelope: Envelope): ByteArray = Base64.decode(envelope.toString().trim(), Base64.NO_WRAP)
}
