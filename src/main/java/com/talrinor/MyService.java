/*
 * Runs as an unbound service. onBind returns null, and START_STICKY asks the system to recreate
 * the service after it is killed.
 */
package com.talrinor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主界面启动的后台服务,保持应用进程在后台存活
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

}
