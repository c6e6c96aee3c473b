/*
 * Singleton that requests runtime permissions for an activity. The listener from the latest check
 * is stored in a field. Results come back only through onRequestPermissionsResult, which the
 * activity must forward to it. The activity is finished before the listener is told the outcome.
 */
package com.pellaro.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限；结果交给监听后关闭申请权限的界面
 */
public class QYPermissionsUtils {
    /**
     * Used to recognise this class's result among other permission callbacks on the same activity.
     */
    private static final int REQUEST_CODE = 1001;
    private static final QYPermissionsUtils instance = new QYPermissionsUtils();
    private QYIPermissionsResult listener;

    public static QYPermissionsUtils getInstance() {
        return instance;
    }

    public void chekPermissions(Activity activity, String[] permissions, QYIPermissionsResult listener) {
        // Replaces any earlier listener, so only the most recent caller is told the outcome.
        this.listener = listener;
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected, so only those are requested.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, the result is reported synchronously and no request is shown.
        if (missing.isEmpty()) {
            activity.finish();
            listener.passPermissons();
        } else {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or a call before any check, are ignored.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as denied. For
        // example, [GRANTED, DENIED] gives false, so forbitPermissons is called.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The activity is finished before the listener runs, in both outcomes.
        activity.finish();
        if (granted) {
            listener.passPermissons();
        } else {
            listener.forbitPermissons();
        }
    }
}
