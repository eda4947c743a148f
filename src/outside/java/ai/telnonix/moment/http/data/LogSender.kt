/*
 * Posts one log entry as JSON to a remote log intake endpoint over HTTP. send builds the request
 * and attaches the headers from buildRequest, then runs it through HttpClient with a 10_000L
 * timeout. buildRequest gets the API key header value from decryptString. That method reads the
 * key fields, which initKeys sets when the object is first loaded. As a singleton, its counters
 * and key fields are shared state across every caller.
 */
package ai.telnonix.moment.http.data

import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.raw.ErrorCode
import ai.telnonix.moment.http.raw.HttpCall
import ai.telnonix.moment.http.raw.HttpClient
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.HttpRequest
import ai.telnonix.moment.http.raw.RequestHeaders
import ai.telnonix.moment.logging.LogEntry

import android.net.Uri
import android.view.ViewConfiguration

object LogSender {
    private var keyLong: Long = 0
    private var keyChar: Char = '\u0000'
    private var keyMix: Int = 0
    /**
     * Inside decryptString, each key field is XORed with this mask before it is mixed into an
     * output character.
     */
    private val KEY_MASK: Long = 0xb6b8eeea668bf5ceUL.toLong()

    private var seqA = 1
    private var seqB = 0
    private var seqState = 1
    private var seqBase = 0

    init {
        // This has to run here, before any call to send, because decryptString reads the key
        // fields that initKeys assigns.
        initKeys()
        ViewConfiguration.getFadingEdgeLength()
        ViewConfiguration.getJumpTapTimeout()
        val i = seqA + 57
        seqB = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Builds JSON content-type and accept headers plus the API key header. The key's two seed
     * arguments are taken from ViewConfiguration values, so the result depends on those platform
     * constants.
     */
    private fun buildRequest(): RequestHeaders {
        val r = RequestHeaders()
        r.add("Content-Type", "application/json")
        r.add("Accept", "application/json")
        val c = (android.view.ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
        val i = 277348595 - (android.view.ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val r0 = ""; val r1 = ""; val r2 = ""
        val out = arrayOfNulls<Any>(1)
        decryptString(c, i, r0, r1, r2, out)
        // intern returns the pooled canonical instance of the restored string, so repeated calls
        // share one String object.
        r.add("DD-API-KEY", (out[0] as String).intern())
        seqA = (seqB + 119) % 128
        return r
    }

    /**
     * Any status outside 200..399 throws a RequestException carrying the code that
     * ErrorCode.fromStatusCode maps. So a 302 counts as success, while a 404 or a 500 fails.
     */
    @JvmStatic
    @Throws(RequestException::class)
    fun send(entry: LogEntry) {
        val body = entry.toJson()
        val req = HttpRequest.Builder()
            .url(Uri.parse("https://http-intake.logs.us5.datadoghq.com/api/v2/logs"))
            .method(HttpMethod.POST)
            .body(body)
            .headers(buildRequest())
            .build()
        val resp = HttpClient.execute(HttpCall(req), 10_000L)
        if (resp.statusCode !in 200..399) {
            throw RequestException(ErrorCode.fromStatusCode(resp.statusCode), "Failed writeLog")
        }
        seqA = (seqB + 39) % 128
        val next = seqA + 1
        seqB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun initKeys() {
        keyMix = 1720448462
        keyLong = -1653177819701399824L
        keyChar = '\uf5ce'
    }

    // Restores an encoded string and stores it in out[0]
    private fun decryptString(c: Char, i: Int, encrypted: String, decrypted: String, salt: String, out: Array<Any?>) {
        // Copies two inputs into work arrays and seeds one character of each from c and i. Then,
        // for each salt position, it advances a four-slot state with multiply-by-32718 steps
        // modulo 65535. The new state character is XORed with the salt character and the unmasked
        // key fields. The output always has as many characters as the salt.
        val sharedObfuscationSalt = salt.toCharArray()
        seqState = (seqBase + 67) % 128
        val decryptedText = decrypted.toCharArray()
        val encryptedText = encrypted.toCharArray()
        seqState = (seqBase + 89) % 128
        val decryptionWorkspace = codec.cipher.state.CipherState()
        val tempCharArray = CharArray(encryptedText.size)
        val tempCharArray2 = CharArray(decryptedText.size)
        System.arraycopy(encryptedText, 0, tempCharArray, 0, encryptedText.size)
        System.arraycopy(decryptedText, 0, tempCharArray2, 0, decryptedText.size)
        tempCharArray[0] = (tempCharArray[0].code xor c.code).toChar()
        tempCharArray2[2] = (tempCharArray2[2].code + i).toChar()
        val obfuscatedChars = CharArray(sharedObfuscationSalt.size)
        decryptionWorkspace.index = 0
        while (decryptionWorkspace.index < sharedObfuscationSalt.size) {
            seqState = (seqBase + 89) % 128
            // Both indices wrap modulo 4, so only the first four characters of each work array
            // take part in the state.
            val index1 = (decryptionWorkspace.index + 2) % 4
            val index2 = (decryptionWorkspace.index + 3) % 4
            decryptionWorkspace.current = ((tempCharArray[decryptionWorkspace.index % 4].code * 32718 + tempCharArray2[index1].code) % 65535).toChar()
            // The quotient of the same kind of product is written back into the second array as a
            // carry. The remainder from the line above replaces the first array's slot.
            tempCharArray2[index2] = ((tempCharArray[index2].code * 32718 + tempCharArray2[index1].code) / 65535).toChar()
            tempCharArray[index2] = decryptionWorkspace.current
            val saltChar = sharedObfuscationSalt[decryptionWorkspace.index]
            // Each key field is unmasked and narrowed to Int or Char before the XOR. Only the low
            // 16 bits of mixed survive the Char conversion below.
            val mixed = tempCharArray[index2].code.toLong() xor saltChar.code.toLong() xor
                (keyLong xor KEY_MASK) xor
                (keyMix.toLong() xor KEY_MASK).toInt().toLong() xor
                (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()
            obfuscatedChars[decryptionWorkspace.index] = mixed.toInt().toChar()
            decryptionWorkspace.index = decryptionWorkspace.index + 1
        }
        out[0] = String(obfuscatedChars)
    }
}
