package ai.telnonix.moment.b

/**
 * The apps that the usage monitor counts as resumed: the packages that were in the foreground when
 * it started (update), and the entries it added since.
 */
class ResumedAppStore<T : StoreEntry> {
    private val foregroundKeys = HashSet<String>()
    private val entries = ArrayList<T>()

    @Synchronized
    fun update(keys: Collection<String>) {
        foregroundKeys.clear()
        foregroundKeys.addAll(keys)
    }

    @Synchronized
    fun add(entry: T) {
        foregroundKeys.remove(entry.key)
        entries.removeAll { it.key == entry.key }
        entries.add(entry)
    }

    @Synchronized
    fun contains(key: String): Boolean = key in foregroundKeys || entries.any { it.key == key }

    @Synchronized
    fun removeIf(predicate: (T) -> Boolean) {
        entries.removeAll(predicate)
    }
}
