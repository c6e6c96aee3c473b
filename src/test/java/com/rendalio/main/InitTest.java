package com.rendalio.main;

import static com.pellaro.TestSupport.await;
import static com.pellaro.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pellaro.TestSupport;
import com.pellaro.activity.QytxPermissionActivity;
import com.pellaro.config.AppConfig;
import com.pellaro.fusion.QYTXFusion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        server.settings.put("iscut", "0");
        QYTXFusion.iscut = "0";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private QytxPermissionActivity clickInit() {
        main.mBtninit.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(QytxPermissionActivity.class, intent).setup().get();
    }

    private static boolean failed() {
        return ShadowLog.getLogsForTag("kk").stream().anyMatch(l -> l.msg.equals("fail"));
    }

    @Test
    public void initButtonWithPermissionsGrantedInitsFusionAndChannel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QytxPermissionActivity permissions = clickInit();
        assertTrue(permissions.isFinishing());
        await(() -> logged("初始化成功success"));
        assertFalse(AppConfig.Token.isEmpty());
    }

    @Test
    public void deniedPermissionsStillGoOnToInit() {
        QytxPermissionActivity permissions = clickInit();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(permissions.isFinishing());
        await(() -> logged("初始化成功success"));
    }

    @Test
    public void iscutOneSwitchesToTheSdksOwnLogin() {
        server.settings.put("iscut", "1");
        clickInit().onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> "1".equals(QYTXFusion.iscut));
        assertFalse(logged("初始化成功"));
    }

    @Test
    public void refusalsAndAServerThatIsDownFail() {
        server.settings.put("appkey", "another-key");
        try {
            clickInit().onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
            await(InitTest::failed);
        } finally {
            server.settings.put("appkey", "YOUR_APP_KEY");
        }

        ShadowLog.reset();
        server.settings.put("jm_appkey", "another-key");
        try {
            clickInit().onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
            await(InitTest::failed);
        } finally {
            server.settings.put("jm_appkey", "123456");
        }

        ShadowLog.reset();
        TestSupport.stopServer();
        clickInit().onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        await(InitTest::failed);
        assertFalse(logged("初始化成功"));
    }
}
