/*
 * Tracks whether a Wi-Fi or mobile network is connected and reports changes to registered
 * listeners. It registers itself for connectivity broadcasts as soon as it is constructed, and
 * reads its starting state from the active network. onReceive updates isConnected at once.
 * Listener callbacks run later on the main looper through one shared Handler, so isConnected can
 * change before a listener's callback arrives.
 */
package com.welletix.bahnbonus.controller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

class ConnectivityReceiver(context: Context) : BroadcastReceiver() {
    /**
     * If the service lookup does not return a ConnectivityManager, this is null and isConnected
     * starts as false.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Because this is a set, adding an equal listener twice registers it only once.
     */
    private val listeners = hashSetOf<OnConnectivityListener>()

    private val handler = Handler(Looper.getMainLooper())

    companion object

    var isConnected: Boolean = connectivityManager?.activeNetworkInfo?.isConnected ?: false
        private set

    init {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        context.registerReceiver(this, intentFilter)
    }

    fun addListener(listener: OnConnectivityListener) {
        listeners.add(listener);
    }

    override fun onReceive(context: Context, intent: Intent) {
        val networkType = intent.getIntExtra("networkType", -1)

        // Broadcasts for other network types, or with no networkType extra (read as -1), leave the
        // state untouched.
        if ((networkType == ConnectivityManager.TYPE_WIFI) || (networkType == ConnectivityManager.TYPE_MOBILE)) {
            val isConnected = !intent.getBooleanExtra("noConnectivity", false)

            // Repeated broadcasts carrying the same state are dropped, so listeners hear only
            // about transitions.
            if (isConnected == this.isConnected) return

            this.isConnected = isConnected

            // With no listeners the state is still updated, but nothing is posted.
            if (listeners.isEmpty()) return

            // A gain is reported after 4 s and a loss at once. The state is taken when the callback
            // is posted, and a newer change replaces a report that is still pending.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                notifyListeners(isConnected)
            }, if (isConnected) 4000L else 0L)
        }
    }

    private fun notifyListeners(isConnected: Boolean) {
        listeners.forEach {
            when(isConnected) {
                true -> it.onConnectivityAvailable()
                false -> it.onConnectivityLost()
            }
        }
    }

    interface OnConnectivityListener {
        fun onConnectivityAvailable() {}
        fun onConnectivityLost() {}
    }
}
