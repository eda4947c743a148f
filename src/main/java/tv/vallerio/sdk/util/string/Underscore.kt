/*
 * Turns underscore-joined text into camel case by dropping each underscore and uppercasing the
 * character after it.
 */
package tv.vallerio.sdk.util.string

object Underscore {
    fun toCamelCase(underscore: String): String {
        val builder = StringBuilder()
        val length = underscore.length
        var i = 0
        while(i < length) {
            val char = underscore[i]
            // A trailing underscore has no follower and is kept; doubled ones collapse, so "a__b"
            // gives "a_b".
            val ch = if(char == '_' && i < length - 1) {
                i += 1
                Character.toUpperCase(underscore[i])
            } else {
               char
            }
            builder.append(ch)
            i += 1
        }
        return builder.toString()
    }
}
