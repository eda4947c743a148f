package tv.vallerio.sdk.util

import android.text.SpannableString

/**
 *
 * This class consists of `static` utility methods for operating
 * on objects.  These utilities include `null`-safe or `null`-tolerant
 * methods for checking emptiness, sign and nullity of an object.
 *
 *
 * @see Object
 *
 */
object Objects {
  /**
   * null이면 defaultObj를 리턴한다.
   */
  @JvmStatic
  fun <T> ifnull(obj: T?, defaultObj: T?): T? {
    return if (obj == null) defaultObj else obj
  }

  /**
   * Returns the object is null or blank if object converted to String.
   * @param object Object
   * @return true if the object is null or blank if object converted to String.
   */
  @JvmStatic
  fun isEmpty(`object`: Any?): Boolean {
    if (`object` == null) {
      return true
    }

    // `it <= ' '` trims the same characters as Java's String.trim, so control characters also
    // count as blank.
    if (`object` is String && `object`.trim { it <= ' ' }.isEmpty()) {
      return true
    }

    if (`object` is SpannableString && `object`.trim { it <= ' ' }.isEmpty()) {
      return true
    }

    if (`object` is Map<*, *> && `object`.isEmpty()) {
      return true
    }

    if (`object` is List<*> && `object`.isEmpty()) {
      return true
    }

    // Only String, SpannableString, Map, List and Array can be empty. A Set, another CharSequence,
    // or a primitive array such as IntArray always returns false.
    return if (`object` is Array<*> && `object`.size == 0) {
      true
    } else false
  }

  @JvmStatic
  fun isNegative(`object`: Any?): Boolean {
    // Only Long, Double, Float, Int and Short are checked. Other types and NaN return false.
    return if (`object` == null) {
      false
    } else if (`object` is Long && `object` < 0L) {
      true
    } else if (`object` is Double && `object` < 0) {
      true
    } else if (`object` is Float && `object` < 0) {
      true
    } else if (`object` is Int && `object` < 0) {
      true
    } else if (`object` is Short && `object`.toInt() < 0) {
      true
    } else false
  }

  /**
   * Returns the object is not null or blank if object converted to String.
   * @param object Object
   * @return true if the object is not null or blank if object converted to String
   */
  @JvmStatic
  fun isNotEmpty(`object`: Any?): Boolean {
    return !isEmpty(`object`)
  }

  @JvmStatic
  fun isPositive(`object`: Any?): Boolean {
    // Only Long, Double, Float, Int and Short are checked. Other types, NaN and zero return false.
    return if (`object` == null) {
      false
    } else if (`object` is Long && `object` > 0L) {
      true
    } else if (`object` is Double && `object` > 0) {
      true
    } else if (`object` is Float && `object` > 0) {
      true
    } else if (`object` is Int && `object` > 0) {
      true
    } else if (`object` is Short && `object`.toInt() > 0) {
      true
    } else false
  }

  /**
   * Returns true if the provided reference is non-null otherwise
   * returns false.
   *
   * @param obj the reference to check for nullity
   * @return `true` if `obj` is not `null`
   */
  @JvmStatic
  fun nonNull(obj: Any?): Boolean {
    return obj != null
  }
}
