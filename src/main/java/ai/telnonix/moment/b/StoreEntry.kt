package ai.telnonix.moment.b

/**
 * An entry of a ResumedAppStore, found by its key.
 */
interface StoreEntry {
    var key: String
}
