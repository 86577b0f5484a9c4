/*
 * Holds no state and allows no binding; every start command runs one checkUpdate call and then
 * requests the stop.
 */
package com.lorvalix.taocheapp.util.tinker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorvalix.taocheapp.util.tinker.TinkerPatchManager;

/**
 * Started by the splash: asks the server for a hot-fix patch (TinkerPatchManager.checkUpdate),
 * which downloads it and hands it to Tinker on its own; the service then stops.
 */
public class PatchDownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TinkerPatchManager.getInstance(getApplicationContext()).checkUpdate(getApplicationContext());
        // stopSelf with this startId stops only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
