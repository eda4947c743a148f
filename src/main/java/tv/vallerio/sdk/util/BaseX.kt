/*
 * Converts between integers and strings in a positional numeral system whose digits are the
 * table's characters, each worth its index in the table. The constructor builds the
 * character-to-index map that decode relies on. Both encode overloads write the least significant
 * digit first, and decode reads digits in that same order. A leading underscore marks a negative
 * value.
 */
package tv.vallerio.sdk.util

import java.math.BigInteger
import kotlin.math.absoluteValue

class BaseX(table: String) {
  private val table: CharArray
  private val base: BigInteger
  private val tableMap: MutableMap<Char, Int>
  private val baseInt: Int

  init {
    this.table = table.toCharArray()
    base = BigInteger((this.table.size).toString() + "")
    tableMap = HashMap()
    baseInt = base.toInt()
    var i = 0
    // If a character appears twice in the table, the map keeps its later index.
    this.table.forEach { tableMap.put(it, i) ; i++ }
  }

  /**
   * Decode from string.
   * @param encoded string.
   * @return decoded value.
   */
  fun decode(encoded: String): BigInteger {
    var decoded = BigInteger("0")
    var currentNumber = BigInteger("1")
    var encoded = encoded
    val isNegative = encoded.startsWith("_")
    if(isNegative){
      encoded = encoded.substring(1)
    }
    for(s: Char in encoded.toCharArray()){
      decoded = decoded.add(currentNumber.multiply(BigInteger(tableMap[s].toString())))
      // Digit weights grow from left to right: with a table of the ten decimal digits, "321"
      // decodes as 3 + 2·10 + 1·100 = 123.
      currentNumber = currentNumber.multiply(base)
    }
    if(isNegative) {
      decoded = decoded.multiply(BigInteger("-1"))
    }
    return decoded
  }

  /**
   * Encode from decoded value.
   * @param num value to encode.
   * @return string.
   */
  fun encode(num: Long): String {
    var div = num.absoluteValue
    var builder = StringBuilder()
    val return_keybonus = num < 0
    while(true){
      val remainder = div % baseInt

      builder.append(table[remainder.toInt()])
      div /= baseInt
      // Zero still produces one digit, table[0].
      if(div <= 0){
        break
      }
    }
    return (if(return_keybonus) "_" else "") + builder.toString()
  }

  /**
   * Encode from decoded value.
   * @param num value to encode.
   * @return string, or null if num is null.
   */
  fun encode(num: BigInteger?): String? {
    if (null == num) {
      return null
    }
    val return_keybonus = num.signum() == -1
    var decoded = num.abs()

    val sb = StringBuilder()
    do {
      val remainder = decoded.mod(base)
      decoded = decoded.divide(base)
      remainder.let { sb.append(table[it.toInt()]) }
    } while (decoded.signum() == 1)

    return (if (return_keybonus) "_" else "") + sb.toString()
  }
}
