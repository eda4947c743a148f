@file:JvmName("Extensions")

package com.naver.prismplayer.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UriUtil
import com.naver.prismplayer.videoadvertise.AdLoader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.StringReader
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * [referenceUri] 를 `this` 기준으로 해석한 URI 문자열 반환
 */
fun String.resolveUri(referenceUri: String): String = UriUtil.resolveToUri(this, referenceUri).toString()

/**
 * [referenceUri] 를 `this` 기준으로 해석한 [Uri] 반환
 */
fun Uri.resolveUri(referenceUri: Uri): Uri = UriUtil.resolveToUri(this.toString(), referenceUri.toString())

/**
 * [feature] 를 지원하는 경우 [AdLoader] 반환, 아니면 null 반환
 */
fun AdLoader.getOrNull(feature: Int): AdLoader? = if (isSupport(feature)) this else null

/**
 * 이름으로 Enum을 찾아주는 함수
 *
 * kotlin에서 호출할 때만 타입 추론 가능하고 java에서는 추론이 안됨.
 */
inline fun <reified T : Enum<*>> enumValueOrNull(name: String?) = T::class.java.enumConstants?.find { it.name == name }

/**
 * `this.first / reduce` `this.second / reduce` 형태로 계산함.
 */
fun Pair<Int, Int>.reduce(): Pair<Int, Int> {
    var a = first
    var b = second
    // Euclid's algorithm: when the divisor reaches 0, c holds the GCD. For (1920, 1080) the GCD is
    // 120, giving (16, 9).
    while (true) {
        val c = a
        a = b
        if (a == 0) {
            return Pair(first / c, second / c)
        }
        b = c % a
    }
}

inline operator fun AtomicBoolean.not() = !get()

/**
 * [flags] 를 지정하여 [Context.registerReceiver] 를 호출하는 확장함수 (기본값 `RECEIVER_EXPORTED`)
 */
inline fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, flags: Int = Context.RECEIVER_EXPORTED): Intent? {
    return registerReceiver(receiver, filter, flags)
}

/**
 * 실행할 서비스가 없거나 예외가 발생하는 경우 `false` 를 반환하는 'startService' 확장함수
 */
fun Context.startServiceSafe(intent: Intent): Boolean = packageManager.queryIntentServices(intent, 0).let {
    // When no service resolves, false is returned without attempting the start.
    if (it.size == 0) {
        return false
    }

    // Any exception from the start, such as a disallowed background start, is reported as false.
    try {
        startService(intent)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 실행할 서비스가 없거나 예외가 발생하는 경우 `false` 를 반환하는 'startForegroundService' 확장함수
 */
fun Context.startForegroundServiceSafe(intent: Intent): Boolean = packageManager.queryIntentServices(intent, 0).let {
    if (it.size == 0) {
        return false
    }

    try {
        ContextCompat.startForegroundService(this, intent)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * [View] 하위 노드 순회
 */
fun View.forEach(action: (View) -> Unit) {
    // Pre-order, depth-first, with the root visited first.
    action(this)
    if (this is ViewGroup) {
        // childCount is captured once. A child removed during action makes getChildAt return null,
        // which is skipped.
        val n = childCount
        var i = 0
        while (i < n) {
            getChildAt(i++)?.forEach(action)
        }
    }
}

/**
 * [ViewGroup] 의 직계 자식 [View] 순회
 */
@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
fun ViewGroup.forEachChild(action: (View) -> Unit) {
    val n = childCount
    var i = 0
    while (i < n) {
        val v = getChildAt(i++)
        if (v != null) {
            action(v)
        }
    }
}

/**
 * [View] 하위 [ViewGroup] 노드 순회
 */
@Suppress("NOTHING_TO_INLINE")
inline fun View.forEachViewGroup(noinline action: (ViewGroup) -> Unit) = forEach { if (it is ViewGroup) action(it) }

/**
 * [View] 하위 node 수 확인
 */
val View.nodeCount: Int
    get() {
        var n = 1
        if (this is ViewGroup) {
            for (i in 0 until this.childCount) {
                n += this.getChildAt(i).nodeCount
            }
        }
        return n
    }

/**
 * [View] 트리 내 [view] 가 포함되어 있는지 확인
 */
fun View.contains(view: View): Boolean {
    if (this == view) {
        return true
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            if (getChildAt(i).contains(view)) {
                return true
            }
        }
    }
    return false
}

/**
 * [View] 및 하위 노드 중 [predicate] 를 만족하는 첫 [View] 반환
 *
 * @param predicate 조건 함수
 */
infix fun View.findView(predicate: (View) -> Boolean): View? {
    // Matches are found in pre-order, so a parent wins over its descendants.
    if (predicate(this)) {
        return this
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val found = getChildAt(i)?.findView(predicate = predicate)
            if (found != null) {
                return found
            }
        }
    }
    return null
}

/**
 * 부모 [View] 반환
 */
val View.parentView: ViewGroup?
    get() = parent as? ViewGroup

/**
 * 자식 [View] 목록 반환
 */
val View.children: List<View>
    get() {
        val sources = this as? ViewGroup
        // A new list is built on each call. Non-ViewGroups and empty groups give an empty list.
        val parent = if (sources?.childCount ?: 0 > 0) sources else null
        return if (parent != null) ArrayList<View>().also { out -> parent.forEachChild { out.add(it) } } else emptyList()
    }

/**
 * 형재 [View] 목록 반환
 */
val View.siblings: List<View>
    get() = parentView?.children?.filter { it != this } ?: emptyList()

/**
 * [View] 및 하위 노드 중 [clazz] 종류인 첫 `View` 반환, 없으면 `null` 반환
 *
 * @param clazz 조건 Class
 */
fun <T : View> View.findView(clazz: Class<T>): T? = findView(predicate = clazz::isInstance) as? T

/**
 * 부모 노드 중 [ViewGroup] 이 [predicate] 에  만족 할 경우 `ViewGroup` 반환, 아니면 `null` 반환
 *
 * @param predicate 조건
 */
infix fun View.findParent(predicate: (ViewGroup) -> Boolean): ViewGroup? {
    // The search starts at the direct parent, never this. It ends with null at the first parent
    // that is not a ViewGroup.
    var parent = parent as? ViewGroup ?: return null
    while (true) {
        if (predicate(parent)) {
            return parent
        }
        parent = parent.parent as? ViewGroup ?: return null
    }
}

/**
 * 부모 노드 중 [clazz] 종류인 첫 `ViewGroup` 반환, 없으면 `null` 반환
 */
fun <T : ViewGroup> View.findParent(clazz: Class<T>): T? = findParent(clazz::isInstance) as? T

/**
 * `this` View 에서  부모 노드 중 [view] 와 첫번째 만나는 최소 ViewGroup 반환
 *
 * @param view Target
 */
fun View.leastCommonParentWith(view: View): ViewGroup? {
    /**
     * 부모 노드들을 탐색하기 위한 함수.
     */
    fun forEachParent(view: View, function: (View) -> Boolean): View? {
        // The walk includes the given view itself and stops with null once there is no parent
        // View.
        var v: View? = view
        while (v != null) {
            if (function(v)) {
                return v
            }
            v = v.parent as? View
        }
        return null
    }

    // Ancestors of this are tried nearest first, so the first one that is also an ancestor-or-self
    // of view is the lowest common one. A ViewGroup that contains view returns itself.
    return forEachParent(this) { parent ->
        // 'parent' 가 'view' 의 부모 노드 중 하나인지 탐색
        forEachParent(
            view = view,
            function = { it == parent },
        ) != null
    } as? ViewGroup
}

/**
 * [View] 거리 계산시 Offset 값 사용할 int array
 */
// 성능 향상용 (불필요한 객체 생성 회피 하기위한 독립 객체)
private val tempOffset = intArrayOf(0, 0)

/**
 * [View] 거리 계산시 Offset 값 사용할 int array 취득용
 */
private inline fun obtainIntOffset() = if (Looper.myLooper() == Looper.getMainLooper()) tempOffset else intArrayOf(0, 0)

/**
 *  두 [View](layout element) 간 거리 계산 시 공통 parentView 를 기준으로 계산
 *
 *  @param other 비교대상 [View]
 */
private fun View.computeDistanceUsingCommonParent(other: View): Point? {
    // 공통 부모 View 찾기
    val parentView = leastCommonParentWith(other) ?: return null

    // array for pos offset
    val offset = Point()

    // get position of this from commonParent
    offsetFrom(parentView, offset)

    // This view's offset is saved first because the same Point is overwritten with the other
    // view's offset.
    val baseX = offset.x
    val baseY = offset.y

    // get position of other from commonParent
    other.offsetFrom(parentView, offset)
    // If this is at (10, 20) and other is at (50, 80) in the common parent, the result is (40,
    // 60).
    offset.set(offset.x - baseX, offset.y - baseY)
    return offset
}

/**
 *  두 [View](layout element) 간 거리 계산 시 [View.getLocationInWindow] 를 기준으로 계산
 *
 *  @param other 비교대상 [View]
 */
private fun View.computeDistanceUsingLocationInWindow(other: View): Point {
    // On the main thread this is the shared array, so its values must be read out before any other
    // call obtains it.
    val array = obtainIntOffset()
    other.getLocationInWindow(array)
    // The other view's coordinates are copied out before the same array is reused for this view.
    val baseX = array[0]
    val baseY = array[1]

    getLocationInWindow(array)
    // The result is other minus this, the same sign as the common-parent path.
    val dx = baseX - array[0]
    val dy = baseY - array[1]

    return Point(dx, dy)
}

/**
 * 두 [View](layout element) 간 거리 계산
 *
 * @param view 비교 대상 [View]
 * @param byCommonParent parent 공유 정책 적용할지 유무 [View]
 */
fun View.distanceTo(view: View, byCommonParent: Boolean = false): Point {
    return when (byCommonParent) {
        // Falls back to window coordinates when no common parent is found.
        true -> computeDistanceUsingCommonParent(view) ?: computeDistanceUsingLocationInWindow(view)
        else -> computeDistanceUsingLocationInWindow(view)
    }
}

/**
 * [View] parent 들에 대해 offset 계산
 *
 * @param parent 시작 기점 [View]
 */
private fun View.accumulateOffset(parent: View, offset: IntArray) {
    // Recursion stops at parent, so parent's own left/top is not added. Only left/top are summed,
    // so scroll and translation are ignored.
    if (this == parent) {
        return
    }
    (this.parent as? ViewGroup)?.accumulateOffset(parent = parent, offset = offset)

    // accumulate offset
    offset[0] += left
    offset[1] += top
}

/**
 * 두 [View] 에서 offset 값 계산
 *
 * @param parent 시작 기점 [View]
 * @param offset 거리 데이터 객체
 */
fun View.offsetFrom(parent: View, offset: Point) {
    // Reset is required because on the main thread the array is shared and still holds the
    // previous result.
    val array = obtainIntOffset()
    array[0] = 0 // reset
    array[1] = 0 // reset
    accumulateOffset(parent, array)
    // Index syntax on a Point calls Point.set(x, y), so both accumulated coordinates are stored in
    // one call.
    offset[array[0]] = array[1]
}

/**
 * 두 [View] 에서 offset 값 계산
 *
 * @param parent 시작 기점 [View]
 * @return 두 [View] 의 거리 데이터
 */
fun View.offsetFrom(parent: View) = Point().apply { offsetFrom(parent, this) }

/**
 * [File] 들에 대한 [predicate] 결과 조건 만족 리스트 취득
 */
fun File.findAllFiles(predicate: (File) -> Boolean): List<File> {
    // Only non-directories are tested against predicate. A directory that cannot be listed
    // contributes an empty list.
    return if (isDirectory) {
        listFiles()?.mapNotNull { child ->
            child.findAllFiles(predicate = predicate).takeIf { it.isNotEmpty() }
        }?.takeIf { it.isNotEmpty() }
            ?.fold(null) { acc: MutableList<File>?, files: List<File> ->
                (acc ?: ArrayList()).apply { addAll(files) }
            } ?: emptyList()
    } else if (predicate(this)) {
        listOf(this)
    } else {
        emptyList()
    }
}

/**
 * '/' 구분자 기준의 마지막 문자열 반환
 */
tailrec fun String.lastPathSegment(): String {
    val index = lastIndexOf('/')
    return if (index < 0) {
        this
    } else {
        // After the first cut no '/' remains, so this recurses only once. "a/b/c.mp4" gives
        // "c.mp4"; a trailing '/' gives "".
        substring(index + 1).lastPathSegment()
    }
}

/**
 * [ByteArray] 가 텍스트 데이터인지 확인
 *
 * @param length 길이 지정
 */
fun ByteArray.canBeText(length: Int = size): Boolean {
    // The decoder reports malformed input instead of replacing it, so invalid UTF-8 throws and
    // yields false. A multibyte character cut at length, or a length beyond size, also gives
    // false.
    val encoderFactory = Charset.forName("UTF-8").newDecoder()
    return try {
        encoderFactory.decode(ByteBuffer.wrap(this, 0, length))
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * [selector] 결과가 가장 작은 요소와 그 결과 값을 반환
 *
 * @param selector 조건 함수
 */
inline fun <T, R : Comparable<R>> Iterable<T>.minByWithValue(selector: (T) -> R): Pair<T, R>? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var minElem = iterator.next()
    var minValue = selector(minElem)
    while (iterator.hasNext()) {
        val e = iterator.next()
        val v = selector(e)
        // Strict comparison means ties keep the earliest element.
        if (minValue.compareTo(v) > 0) {
            minElem = e
            minValue = v
        }
    }
    // A null minimum element yields null, the same as empty input.
    return minElem?.let { it to minValue }
}

/**
 * [begin] ~ [end] 사이의 [String] 반환 (기본적으로 [begin], [end] exclude)
 */
fun String.substring(begin: String, end: String, excludeBegin: Boolean = true, excludeEnd: Boolean = true): String {
    var result = this
    var index: Int
    index = result.indexOf(begin)
    if (index >= 0) {
        result = result.substring(startIndex = when (excludeBegin) {
            true -> index + begin.length
            else -> index
        })
    }

    // end is searched only after begin has been cut off. "x[a]y" with "[" and "]" gives "a". A
    // missing marker leaves that side uncut.
    index = result.indexOf(end)
    if (index >= 0) {
        result = result.substring(startIndex = 0, endIndex = when (excludeEnd) {
            true -> index
            else -> index + end.length
        })
    }

    return result
}

/**
 * [String] 데이터 소문자 변환
 */
inline fun String.lowerCase(): String = lowercase(Locale.US)

/**
 * [String] 데이터 대문자 변환
 */
inline fun String.upperCase(): String = uppercase(Locale.US)

/**
 * [String] 데이터의 시작 문자열 [prefix] 및 마지막 문자열 [suffix] 확인
 *
 * @param prefix 확인 시작 문자열
 * @param suffix 확인 마지막 문자열
 */
inline fun String.enclosed(prefix: String, suffix: String): Boolean = startsWith(prefix = prefix) && endsWith(suffix = suffix)

/**
 * [File] 을 [Uri] 로 변환 후 반환
 */
inline fun File.toUri() = Uri.fromFile(this)

/**
 * [String] 을 [Uri] 로 변환 후 반환
 */
fun String.toUri(): Uri = Uri.parse(trim())

/**
 * [String]? 데이터를 [String.toUri] 후 반환
 */
inline fun String?.toSafeUri(): Uri = runCatching { this?.toUri() ?: Uri.EMPTY }.getOrDefault(Uri.EMPTY)

/**
 * [String] 데이터 'equals' 확인
 */
inline fun String?.isNullOrEquals(str: String) = (this == null) || (this == str)

/**
 * [String] isNullOrNullString
 */
inline fun String?.isNullOrNullString() = this.isNullOrEquals("null")

/**
 * [Uri] Query 에 특정 데이터가 포함되어 있는 경우, 삭제 후 다시 생성 해주는 확장함수
 */
fun Uri.removeQuery(vararg names: String): Uri {
    return encodedQuery
        ?.takeIf { it.isNotEmpty() }
        ?.run {
            val filtered = ArrayList<String>()
            split('&').forEach {
                val key = it.substringBefore('=')
                val keyFromEncoded = URLDecoder.decode(key, "UTF-8")
                val keyToEncoded = URLEncoder.encode(key, "UTF-8")
                // Keys are matched raw, decoded and re-encoded, so callers may pass names in
                // either form. A malformed percent escape makes URLDecoder throw.
                if (!names.contains(key) && !names.contains(keyFromEncoded) && !names.contains(keyToEncoded)) {
                    filtered.add(it)
                }
            }
            // Kept pairs are joined verbatim in their encoded form. If every pair is removed, the
            // query becomes empty.
            filtered.joinToString("&")
        }
        ?.let { query ->
            buildUpon()
                .clearQuery()
                .encodedQuery(query)
                .build()
        }
        ?: this
}

/**
 * [String] 에 존재하는 공백 제거
 */
fun String.trimLines(separator: String = "\n"): String {
    // Blank lines are dropped and every kept line is trimmed.
    return lines()
        .filter { it.isNotBlank() }
        .joinToString(separator = separator, transform = { "$it".trim() })
}

private const val PRINT_CHARACTERS = "!\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"

/**
 * [InputStream] 에 대해 'ByteArray' 로 변환해서 반환
 */
fun InputStream.readAsByteArray(): ByteArray {
    val buffer = ByteArray(4096)
    val outputStream = ByteArrayOutputStream()
    var length = 0
    // length is only updated on non-EOF reads. The stream is left open for the caller to close.
    while (read(buffer).also { if (it != -1) length = it } != -1) {
        outputStream.write(buffer, 0, length)
    }
    return outputStream.toByteArray()
}

/**
 * [InputStream] 에 대해 'String' 으로 변환해서 반환
 */
fun InputStream.readAsString(): String = String(bytes = readAsByteArray(), charset = Charsets.UTF_8)

/**
 * [Closeable] 에 대해 'close' 시 발생하는 예외를 무시하는 확장함수
 */
fun Closeable.closeQuietly() {
    // runCatching catches every Throwable thrown by close().
    runCatching {
        close()
    }
}

/**
 * [Int] 데이터가 출력 가능 유무 판단
 */
fun Int.isPrint(): Boolean {
    // Values outside the Char range are rejected before toChar() would truncate them.
    if (this > Char.MAX_VALUE.code || this < 0) {
        // Char would overflow ...
        return false
    }
    // Only ASCII 0x21 to 0x7E qualify. Space is not printable here.
    return toChar().isPrint()
}

/**
 * [Char] 데이터가 출력 가능 유무 판단
 */
fun Char.isPrint(): Boolean = PRINT_CHARACTERS.contains(this)

/**
 * Iterable 객체에 대해 각각의 요소 탐색 및 이전, 다음 요소를 고려한 탐색
 */
inline fun <T> Iterable<T>.forEachNeighbored(action: (Int, T, T?, T?) -> Unit) {
    // The list snapshot gives index-based access to the previous and next elements.
    toList().let { list ->
        run {
            var index = 0
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val originValue = iterator.next()
                action.invoke(index, originValue, list.getOrNull(index - 1), list.getOrNull(index + 1))
                index += 1
            }
        }
    }
}

/**
 * sequence 객체에 대해 각각의 요소 탐색 및 이전, 다음 요소를 고려한 탐색
 */
inline fun <T> Sequence<T>.forEachNeighbored(action: (Int, T, T?, T?) -> Unit) {
    run {
        var index = 0
        val iterator = iterator()
        while (iterator.hasNext()) {
            val originValue = iterator.next()
            // elementAtOrNull walks the sequence from its start on every call. The sequence must
            // be iterable more than once, and the cost grows quadratically.
            action.invoke(index, originValue, this.elementAtOrNull(index - 1), this.elementAtOrNull(index + 1))
            index += 1
        }
    }
}

/**
 * string 데이터 공백이 아닌 경우 return self, 아닌 경우 null
 */
inline fun String.takeIfNotEmpty(): String? = takeIf { it.isNotEmpty() }

/**
 * string 데이터 [limit] 제한
 */
inline fun String.ellipsize(limit: Int = 20): String {
    // The result can be limit + 3 long: "abcdef" with limit 3 gives "abc...".
    if (length <= limit) {
        return this
    }
    return "${take(limit)}..."
}

/**
 * [Uri.Builder] 데이터 key-value pair 적용
 */
inline fun Uri.Builder.appendQuery(key: String, value: String?) = apply {
    // A null value omits the parameter instead of adding the text "null".
    if (value != null) {
        appendQueryParameter(key, value)
    }
}

/**
 * [Uri.Builder] 데이터 Pair<key, value> pair 적용
 */
inline fun Uri.Builder.appendQuery(query: Pair<String, Any?>) = appendQuery(query.first, query.second?.toString())

/**
 * [Uri.Builder] 데이터 Pair<key, value> pair 복수 적용
 */
inline fun Uri.Builder.appendQueries(vararg queries: Pair<String, Any?>) = apply {
    queries.forEach { appendQuery(it.first, it.second?.toString()) }
}

/**
 * [Uri] 빌더 형태로 변환하여 반환
 */
inline fun Uri.build(block: Uri.Builder.() -> Unit) = buildUpon().apply(block).build()

/**
 * [String] 데이터 json 형태 beautify
 */
fun beautifyJson(json: String): String {
    return try {
        // Only objects are handled. Arrays and invalid JSON come back unchanged.
        JSONObject(json).toString(2)
    } catch (e: Exception) {
        json
    }
}

/**
 * [String] 데이터 xml 형태 beautify
 */
fun beautifyXml(xml: String, indent: String = "  "): String {
    val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
    parser.setInput(StringReader(xml))

    return StringBuilder().apply {
        // The event is checked before next(), so the final pass handles END_DOCUMENT, which
        // matches no branch. Indentation follows parser.depth, so the root tag is already indented
        // once.
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            parser.next()
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    append(indent.repeat(parser.depth)).append("<${parser.name}")
                    when (parser.attributeCount) {
                        0 -> {
                            append(">")
                            appendLine()
                        }

                        1 -> {
                            append(" ${parser.getAttributeName(0)}=\"${parser.getAttributeValue(0)}\">")
                            appendLine()
                        }

                        else -> {
                            var length = 0
                            repeat(parser.attributeCount) { index ->
                                length += parser.getAttributeName(index).length
                                length += parser.getAttributeValue(index).length
                                length += 2
                            }
                            // Each attribute counts name + value + 2. Two attributes id="1" and
                            // type="video" give 16, so they stay on the tag's line. At 80 or more,
                            // each attribute goes on its own line one level deeper.
                            if (length < 80) {
                                repeat(parser.attributeCount) { index ->
                                    append(" ${parser.getAttributeName(index)}=\"${parser.getAttributeValue(index)}\"")
                                }
                                append(">")
                                appendLine()
                            } else {
                                appendLine()
                                repeat(parser.attributeCount) { index ->
                                    val name = parser.getAttributeName(index)
                                    val value = parser.getAttributeValue(index)
                                    append(indent.repeat(parser.depth + 1))
                                    append("$name=\"$value\"")
                                    appendLine()
                                }
                                append(indent.repeat(parser.depth))
                                append(">")
                                appendLine()
                            }
                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    append(indent.repeat(parser.depth)).append("</${parser.name}>")
                    appendLine()
                }

                XmlPullParser.TEXT -> {
                    // Whitespace-only text between tags is printed as well.
                    append(indent.repeat(parser.depth + 1)).append("${parser.text}")
                    appendLine()
                }
            }
        }
    }.toString()
}

/**
 * [String] 데이터 white space 제거
 */
fun String.removeJsonWhiteSpace(): String {
    val trimmed = trim()
    return if (trimmed.startsWith('{') && trimmed.endsWith('}')) {
        // JSON that merely looks bracketed still throws JSONException when malformed.
        JSONObject(this).toString()
    } else if (trimmed.startsWith('[') && trimmed.endsWith(']')) {
        JSONArray(this).toString()
    } else {
        trimmed
    }
}

/**
 * [ByteArray] 데이터 format 변경 [String] 반환
 */
fun ByteArray.dump(size: Int = this.size, lineSize: Int = 16): String {
    val builder = StringBuilder()
    dump(size = size, lineSize = lineSize, printLine = {
        builder.append(it)
        builder.append('\n')
    })
    return builder.toString()
}

/**
 * [ByteArray] 데이터 format 변경 후 처리 람다 반환
 */
fun ByteArray.dump(size: Int = this.size, lineSize: Int = 16, printLine: (String) -> Unit) {
    val builder = StringBuilder()
    // The offset column is 8 hex digits. A short last line is padded with three spaces per missing
    // byte so the text column stays aligned.
    for (i in 0 until size step lineSize) {
        builder.clear()
        val span = min(size - i, lineSize)
        builder.append(String.format("%08x ", i))
        for (j in 0 until lineSize) {
            if (j < span) {
                // %x on a Byte formats it as unsigned, so -1 prints as "ff".
                builder.append(String.format(" %02x", this[i + j]))
            } else {
                builder.append("   ")
            }
        }
        builder.append(' ')
        for (j in 0 until span) {
            val char = this[i + j]
            // Bytes are signed, so values above 0x7F are negative and also print as '.'.
            builder.append(if (char < 0x20 || char > 0x7e) '.' else char.toInt().toChar())
        }
        printLine(builder.toString())
    }
}

/**
 * [String] 압축 데이터 [String] 변환
 */
fun String.compressToBase64(base64Flags: Int = Base64.NO_WRAP): String {
    // Empty input is returned as-is rather than as a gzip header.
    if (isEmpty()) return this
    val output = ByteArrayOutputStream()
    val gzip = GZIPOutputStream(output)
    gzip.write(this.toByteArray(Charsets.UTF_8))
    // close() must run before toByteArray(), because it writes the remaining deflated data and the
    // gzip trailer.
    gzip.close()
    return Base64.encodeToString(output.toByteArray(), base64Flags)
}

/**
 * [String] 데이터를 압축 해제 후 문자열 반환
 */
fun String.decompressFromBase64(trust: Boolean = false, base64Flags: Int = Base64.NO_WRAP): String {
    // Only the alphabet is checked, not length or padding. URL-safe '-' and '_' fail unless trust
    // is true.
    require(trust || this.isBase64()) { "Base64 only" }

    val input = ByteArrayInputStream(Base64.decode(this, base64Flags))
    val gzip = GZIPInputStream(input)

    return gzip.readAsString().also {
        gzip.close()
    }
}

/**
 * [String] 데이터 'base64' 여부 확인
 */
fun String.isBase64(): Boolean = toCharArray().any { it !in BASE64_CHARS }.not()

/**
 * Base64 검사용 String 배열
 */
private val BASE64_CHARS by lazy {
    HashSet<Char>().apply {
        addAll("+/=".toList())
        addAll(('a'..'z').toList())
        addAll(('A'..'Z').toList())
        addAll(('0'..'9').toList())
    }
}

/**
 * [Int] 데이터를 [ByteArray] 변환
 */
fun Int.toByteArray(): ByteArray = byteArrayOf(
    (this shr (8 * 3)).toByte(),
    (this shr (8 * 2)).toByte(),
    (this shr (8 * 1)).toByte(),
    this.toByte()
)

/**
 * [ByteArray] 데이터를 [Int] 변환
 */
fun ByteArray.toInt(): Int {
    // Big-endian, reading only the first four bytes. The top byte needs no mask because its sign
    // bits are shifted out. The lower bytes are masked so sign extension does not overwrite the
    // higher bytes. [0x00, 0x00, 0x01, 0xFF] gives 511.
    return (this[0].toInt() shl (8 * 3)) or
        ((this[1].toInt() and 0xff) shl (8 * 2)) or
        ((this[2].toInt() and 0xff) shl (8 * 1)) or
        (this[3].toInt() and 0xff)
}

/**
 * Locale string 데이터 변환
 */
val Locale.languageAndOrCountry: String
    get() {
        // Produces "en_US", or just "en" when the country is empty.
        return StringBuilder().apply {
            val country = country
            append(language)
            if (country.isNotEmpty()) {
                append('_')
                append(country)
            }
        }.toString()
    }

/**
 * [Double] 데이터에 대해 bps 계산 연산자
 */
inline fun Double.bps(): Int = (this * 1_000).toInt()

/**
 * [Int] 데이터에 대해 bps 계산 연산자
 */
inline fun Int.bps(): Int = (this * 1_000)

/**
 * [Int] 데이터에 대해 kbps 계산 연산자
 */
inline fun Int.kbps(): Double = (this / 1_000.0)

/**
 * [Int] 데이터에 대해 kb 계산 연산자
 */
inline fun Int.killoByte(): Int = (this * 1024)

/**
 * [Int] 데이터에 대해 mb 계산 연산자
 */
inline fun Int.megaByte(): Int = (this * 1024 * 1024)

/**
 * predicate 함수 결과에 따라 타입 선택 후 반환
 */
inline fun <T> Boolean.select(returnIfTrue: T, returnIfFalse: T): T = if (this) returnIfTrue else returnIfFalse

/**
 * Formats a time in milliseconds as a clock time for logs; with [showSign] a duration gets its sign.
 */
fun Long.toTimeString(showSign: Boolean = false): String =
    if (showSign) (if (this < 0) "-" else "+") + String.format(Locale.US, "%d.%03ds", Math.abs(this) / 1000, Math.abs(this) % 1000)
    else SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date(this))

fun toTimeString(timeMs: Long): String = timeMs.toTimeString()

