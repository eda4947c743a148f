/*
 * Base for caches persisted through an rx-preferences Preference, which initPreference creates on
 * first use and which is then reused. Subclasses decide through isValid which values set stores
 * and observable emits.
 */
package tv.vallerio.sdk.cache

import com.f2prateek.rx.preferences2.Preference
import io.reactivex.Observable
import io.reactivex.functions.Consumer

abstract class PrefCache<T> : Cache<T>{

    private var preference: Preference<T>? = null

    override fun get(): T = preference().get()

    override fun set(data: T) {
        // Invalid values are dropped without error, so the stored value stays as it was.
        if(!isValid(data)) return
        preference().set(data!!)
    }

    override fun consumer(): Consumer<in T> {
        return object : Consumer<T> {
            override fun accept(data: T) = set(data)
        }
    }

    override fun clear() = preference().delete()

    override fun isSet() = preference().isSet

    /**
     * Emits the stored value on subscribe and then each change, skipping invalid values and
     * repeats.
     */
    override fun observable(): Observable<T> {
        return preference()
            .asObservable()
            .filter {
                this.isValid(it)
            }
            .distinctUntilChanged()
    }

    protected abstract fun initPreference(): Preference<T>

    protected fun preference(): Preference<T> {
        preference = preference ?: initPreference()
        return preference!!
    }
}
