/*
 * Checks the local account stores: AccountStore's preference-backed list of recent accounts, the
 * LoginCacheFile copy on external storage written by QYTXApi.saveUserToSd, and the game URL read
 * back through QYTXApi. slots flattens the stored list into space-separated "account:password:uid"
 * entries in list order, so each assertion checks order and contents together.
 */
package com.pellaro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pellaro.api.ResourceHelper;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AccountStore store = new AccountStore(context);

    /**
     * getAccountList returns null once nothing is stored, which would make the loop throw, so
     * slots is only used while entries remain.
     */
    private String slots() {
        StringBuilder sb = new StringBuilder();
        for (Object o : store.getAccountList()) {
            Map m = (Map) o;
            sb.append(m.get("account")).append(':').append(m.get("password")).append(':').append(m.get("uid")).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void accountStoreKeepsThreeNewestFirst() {
        store.saveAccount("a", "pa", "1");
        store.saveAccount("b", "pb", "2");
        store.saveAccount("c", "pc", "3");
        store.saveAccount("d", "pd", "4");
        // Four saves keep three, newest first; a, the oldest, is dropped.
        assertEquals("d:pd:4 c:pc:3 b:pb:2", slots());
        // Saving a name already present moves it to the front with the new password instead of
        // adding a duplicate.
        store.saveAccount("b", "pb2", "2");
        assertEquals("b:pb2:2 d:pd:4 c:pc:3", slots());
        store.saveAccount("c", "pc", "3");
        assertEquals("c:pc:3 b:pb2:2 d:pd:4", slots());
        // Passwords are stored encrypted, and slot qypassword_1 holds the password of c, the first
        // entry in the list.
        assertEquals(CryptoUtil.encrypt("pc".getBytes()), store.readPreference("qyaccount_file_name", "qypassword_1"));

        store.removeAccount("c");
        assertEquals("b:pb2:2 d:pd:4", slots());
        // Removing a name that isn't stored changes nothing.
        store.removeAccount("nobody");
        store.removeAccount("d");
        assertEquals("b:pb2:2", slots());
        store.removeAccount("b");
        // After the last entry goes, the list reads as null and hasAccount is false.
        assertEquals(null, store.getAccountList());
        assertFalse(store.hasAccount());

        // With accountMode 1 only the newest account is kept; finally puts the static field back
        // to 0 so it can't leak into other tests.
        ResourceHelper.accountMode = 1;
        try {
            store.saveAccount("x", "px", "7");
            store.saveAccount("y", "py", "8");
            assertEquals("y:py:8", slots());
        } finally {
            ResourceHelper.accountMode = 0;
        }
    }

    @Test
    public void sdCacheWritesReadsExpiresAndDeletes() throws Exception {
        store.saveAccount("a", "pa", "1");
        store.saveAccount("b", "pb", "2");
        // The SD cache lists accounts newest first, each as account:password:uid followed by #,
        // and readAccountMap maps user1 to a, the second entry in that text.
        QYTXApi.saveUserToSd(context);
        // saveUserToSd also sets AppConfig.pack to the package name.
        assertEquals(context.getPackageName(), AppConfig.pack);
        LoginCacheFile cache = new LoginCacheFile();
        assertEquals("b:pb:2#a:pa:1#", cache.readCache());
        assertEquals("a:pa:1", cache.readAccountMap().get("user1"));
        assertTrue(cache.hasValidCache());

        File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + ResourceHelper.cacheFileName);
        // A file last modified eight days ago no longer counts as a valid cache.
        file.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        assertFalse(cache.hasValidCache());
        file.setLastModified(System.currentTimeMillis());
        // Content that can't be decoded also fails the check, and hasValidCache deletes the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%%% not base64".getBytes());
        }
        assertFalse(cache.hasValidCache());
        assertFalse(file.exists());

        // writeCache recreates the file with just the one entry.
        cache.writeCache("solo", "ps", "9", "");
        assertEquals("solo:ps:9#", cache.readCache());
        LoginCacheFile.deleteCacheFile();
        assertFalse(file.exists());
    }

    @Test
    public void gameUrlComesFromTheStore() {
        // getGameurl reads the gameurl key of the gameuser preferences written here.
        store.writePreference("gameuser", "gameurl", "http://127.0.0.1/game?uid=5");
        assertEquals("http://127.0.0.1/game?uid=5",
                QYTXApi.getGameurl(Robolectric.buildActivity(android.app.Activity.class).get()));
    }
}
