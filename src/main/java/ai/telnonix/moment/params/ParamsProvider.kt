package ai.telnonix.moment.params

/**
 * Something that describes itself as named parameters.
 */
interface ParamsProvider<T> {
    fun toParams(): Map<String, T>
}
