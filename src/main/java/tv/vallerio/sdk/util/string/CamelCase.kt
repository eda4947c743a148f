/*
 * Turns camel-case text into lowercase words joined by underscores, one character at a time.
 */
package tv.vallerio.sdk.util.string

object CamelCase {
    fun toUnderscore(camelCase: String): String {
        val builder = StringBuilder()
        for(char in camelCase) {
            // Each uppercase letter gets its own underscore, so "HttpURL" becomes "_http_u_r_l".
            val ch = if(Character.isUpperCase(char)) {
                builder.append('_')
                Character.toLowerCase(char)
            } else {
                char
            }
            builder.append(ch)
        }
        return builder.toString()
    }
}
