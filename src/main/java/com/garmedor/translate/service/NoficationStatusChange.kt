/*
 * An empty Service whose onBind returns null, so it cannot be bound.
 */
package com.garmedor.translate.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class NoficationStatusChange: Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
