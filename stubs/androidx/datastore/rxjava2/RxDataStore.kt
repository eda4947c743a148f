// Stand-in for androidx.datastore:datastore-rxjava2, which no reachable registry serves: the Rx
// face of a DataStore, handing the work to the served datastore-core and kotlinx-coroutines-rx2.
package androidx.datastore.rxjava2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RxDataStore<T : Any> internal constructor(private val delegate: DataStore<T>) {
    /** Emits the stored value, then each new value written. */
    fun data(): Flowable<T> = delegate.data.asFlowable(Dispatchers.IO)

    /** Writes the value that transform gives for the current one, atomically; emits what was stored. */
    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        rxSingle(Dispatchers.IO) { delegate.updateData { transform.apply(it).await() } }
}

/** One RxDataStore per file in the process, created on first access. */
fun <T : Any> rxDataStore(fileName: String, serializer: Serializer<T>): ReadOnlyProperty<Context, RxDataStore<T>> =
    object : ReadOnlyProperty<Context, RxDataStore<T>> {
        @Volatile
        private var instance: RxDataStore<T>? = null

        override fun getValue(thisRef: Context, property: KProperty<*>): RxDataStore<T> =
            instance ?: synchronized(this) {
                instance ?: run {
                    val context = thisRef.applicationContext
                    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                    RxDataStore(DataStoreFactory.create(serializer, scope = scope) { context.dataStoreFile(fileName) })
                }.also { instance = it }
            }
    }
