/*
 * Application subclass that, on creation, reads qytx.config through Files.QYTXJM, parses it into a
 * key/value map, sets Utils.ver from its agent entry and passes the map to QYTXFusion; the other
 * lifecycle overrides only log after calling super.
 */
package com.pellaro.common;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.jalvator.sdk.common.JMApplication;
import com.pellaro.fusion.QYTXFusion;
import com.pellaro.utils.Files;
import com.pellaro.utils.Utils;

import java.util.HashMap;

public class QYTXApplication extends JMApplication {

    /**
     * Starts empty and stays empty if reading the config throws, so FusionInit then receives an
     * empty map.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("kk", "QYTXApplication---onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("kk", "QYTXApplication---onCreate");
        // appinit must run first so FusionInit receives the parsed config.
        appinit();
        QYTXFusion.FusionInit(map);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("kk", "QYTXApplication----onTerminate");

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i("kk", "QYTXApplication---onLowMemory");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("kk", "QYTXApplication---attachBaseContext");
    }
    private void appinit() {
        try {
            String str = Files.QYTXJM(this.getApplicationContext(), "qytx.config");
            // Newline separates entries and colon separates key from value; the map is replaced
            // here, so it keeps the parsed entries even if the lines below throw.
            map = Files.StringToMap(str, "\n", ":");
            // A missing agent entry throws a NullPointerException that the empty catch swallows.
            Utils.ver = map.get("agent").trim();
            Log.e("kk--游戏名称", map.get("appname"));
        } catch (Exception e) {
        }
    }
}
