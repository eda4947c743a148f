/*
 * Reads the advertising id and the limit-ad-tracking flag straight from the Google Play services
 * advertising id service, without its client library. getAdvertisingInfo first checks that the
 * Play Store package is installed, then binds to the service. It blocks until
 * AdvertisingConnection hands over the binder, makes two raw binder calls through
 * AdvertisingInterface and always unbinds afterwards. fetch does not use that path; it delegates
 * to NTrackerContext.updateADID and reports whether a non-empty adid ended up stored.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.ComponentName
import android.content.Context
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerError
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingIdUtil {
    private const val TAG = "AdvertisingIdUtil"

    /**
     * Result of getAdvertisingInfo; id may be an empty string.
     */
    class AdvertisingInfo(val id: String, val limitAdTrackingEnabled: Boolean)

    /**
     * Reads the advertising id into the tracker's context (the context the tracker was set up
     * with); call it off the main thread.
     */
    fun fetch(context: Context): NTrackerError {
        NTrackerContext.instance.updateADID()
        /**
         * Success is judged only by whether the context's adid is non-empty after updateADID
         * returns.
         */
        return if (NTrackerContext.instance.adid.isEmpty()) NTrackerError.FAILURE else NTrackerError.SUCCESS
    }

    /**
     * Returns null for a null context, a missing Play Store package, a refused bind, or any
     * exception thrown while binding or during the binder calls.
     */
    fun getAdvertisingInfo(context: Context?): AdvertisingInfo? {
        if (context == null) return null
        // Android delivers onServiceConnected on the main thread, so waiting for the binder there
        // would block forever.
        if (Looper.myLooper() == Looper.getMainLooper()) throw IllegalStateException("Cannot be called from the main thread")
        try {
            // getPackageInfo throws when the package is absent, which turns into a null result
            // here.
            context.packageManager.getPackageInfo(GOOGLE_PLAY_PACKAGE, 0)
        } catch (e: Exception) {
            val message = "$GOOGLE_PLAY_PACKAGE is not exist. ${e.message}"
            GLog.e(TAG, message)
            return null
        }
        val adConnection = AdvertisingConnection()
        val intent = Intent(GOOGLE_GMS_INTENT)
        // setPackage makes the intent explicit, which bindService requires on current Android
        // versions.
        intent.setPackage(GOOGLE_GMS_PACKAGE)
        try {
            if (context.bindService(intent, adConnection, Context.BIND_AUTO_CREATE)) {
                try {
                    // getBinder waits with no timeout until onServiceConnected puts the binder in
                    // the queue.
                    val adInterface = AdvertisingInterface(adConnection.getBinder())
                    // getId is called twice here, so this line makes two binder transactions; one
                    // fixed id value is reported as an empty id.
                    val id = if (adInterface.getId() == "00000000-0000-0000-0000-000000000000") "" else adInterface.getId()
                    return AdvertisingInfo(id, adInterface.isLimitAdTrackingEnabled())
                } finally {
                    // Unbinding in finally releases the connection whether the binder calls
                    // succeed or throw.
                    context.unbindService(adConnection)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    private class AdvertisingConnection : ServiceConnection {
        /**
         * Set by getBinder so that a second call fails fast instead of waiting forever on the
         * emptied queue.
         */
        internal var retrieved = false
        /**
         * Capacity one: the queue holds only the binder from a single connection until getBinder
         * takes it.
         */
        private val queue = LinkedBlockingQueue<IBinder>(1)

        @Throws(InterruptedException::class)
        fun getBinder(): IBinder {
            if (retrieved) throw IllegalStateException()
            retrieved = true
            return queue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // put blocks if a binder is already waiting, such as on a reconnect before
                // getBinder has taken the first one.
                queue.put(service)
            } catch (e: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    // Talks to the Play services advertising id service through raw binder transactions.
    private class AdvertisingInterface(private val binder: IBinder) : IInterface {
        override fun asBinder(): IBinder {
            return binder
        }

        @Throws(RemoteException::class)
        fun getId(): String {
            // Parcels come from a shared pool and are returned in finally, even when transact or
            // readException throws.
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            var id: String
            try {
                data.writeInterfaceToken(GOOGLE_GMS_AD_INTERFACE)
                binder.transact(1, data, reply, 0)
                // readException rethrows any exception the remote side wrote into the reply,
                // before the result is read.
                reply.readException()
                // The string template turns a null reply string into the text "null" rather than a
                // Kotlin null.
                id = "${reply.readString()}"
            } finally {
                reply.recycle()
                data.recycle()
            }
            return id
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            var limitAdTracking: Boolean
            try {
                data.writeInterfaceToken(GOOGLE_GMS_AD_INTERFACE)
                data.writeInt(1)
                binder.transact(2, data, reply, 0)
                reply.readException()
                // Any non-zero int in the reply means limit ad tracking is enabled.
                limitAdTracking = 0 != reply.readInt()
            } finally {
                reply.recycle()
                data.recycle()
            }
            return limitAdTracking
        }
    }

    private const val GOOGLE_GMS_PACKAGE = "com.google.android.gms"
    private const val GOOGLE_GMS_INTENT = "com.google.android.gms.ads.identifier.service.START"
    private const val GOOGLE_GMS_AD_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    /**
     * An installed Play Store is checked as the precondition for binding to the Play services
     * package.
     */
    private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
}
