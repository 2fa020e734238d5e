/*
 * Robolectric tests of the SetGameRole plugin, which is loaded from the settings' plugin list and
 * called on every role report. The setup signs in after setting stopCreateRole and stopCreateTime,
 * so the signed-in user carries those values. The local check compares the role's create time with
 * the stop time. When trueNameCheck is happilygame, the plugin instead posts to checkInfo at
 * apiUrl, here a local HttpServer. The check runs on a new thread, so report() waits for that
 * thread and then the UI queue before assertions look at dialogs and logs.
 */
package com.qk.plugin.qkfx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvadex.sdk.Game;
import com.garvadex.sdk.SdkHelper;
import com.sun.net.httpserver.HttpServer;
import com.szqsuc.utility.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SetGameRolePluginTest {
    private HttpServer server;
    /**
     * The test thread sets this and the server's handler thread reads it.
     */
    private volatile String answer;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Game.start();
        AppConfig.getInstance().setConfigValue("stopCreateRole", "true");
        AppConfig.getInstance().setConfigValue("stopCreateTime", "1700000000");
        // User.login reads the stop settings, so they must be set before signing in.
        Game.signIn();
    }

    @After
    public void stopServer() {
        // Stopping the server with no delay frees the port between tests.
        if (server != null) server.stop(0);
    }

    /** Lua's role report, then the plugin's thread, if any, waited for and the UI queue run. */
    private void report(String createTime) throws Exception {
        // New threads are found by comparing against this snapshot. Unnamed new Thread objects get
        // names starting with "Thread-".
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SdkHelper.setGameRoleInfo(Game.role().put("roleCreateTimeStr", createTime).toString(), true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each new thread gets up to 10 seconds. A thread still running after that is left
            // alone, and the checks that follow may fail.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        }
        // Runs the posts the plugin thread queued, such as showing the dialog.
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> logs() {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("plugin.qkfx")) logs.add(item.msg);
        return logs;
    }

    @Test
    public void sdkDispatchesRoleReportToRegisteredPlugin() throws Exception {
        SdkHelper.setGameRoleInfo(Game.role().toString(), false);
        // registerPlugins is logged when Sdk.onCreate loads the plugin. The call follows the role
        // report.
        assertEquals(List.of("registerPlugins", "call SetGameRolePlugin"), logs().subList(0, 2));
    }

    @Test
    public void localCheckShowsDialogOnceForRoleCreatedAfterStop() throws Exception {
        // A create time equal to the stop time is not late, so no dialog appears. At 1700000100, a
        // hundred seconds past the stop time, the dialog appears.
        report("1700000000");
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        report("1700000100");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        report("1700000100");
        // A repeat of the late report must not open a second dialog, and it logs "erro ".
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("erro ", logs().get(logs().size() - 1));
    }

    @Test
    public void localCheckSkipsBadTimesAndUnflaggedUsers() throws Exception {
        report("soon");
        // A create time that does not parse, and an empty one, each log a message and show
        // nothing.
        assertTrue(logs().contains("解析createTime失败"));
        report("");
        assertTrue(logs().contains("无法获取到roleInfo中的数据"));
        AppConfig.getInstance().setConfigValue("stopCreateRole", "false");
        // The plugin reads the user's stop flag, which is captured at login, so the changed
        // setting only applies after signing in again.
        SdkHelper.login();
        report("1700000100");
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void serverCheckAsksCheckInfoAndShowsDialogForLateRole() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/sys/checkInfo", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConfig.getInstance().setConfigValue("trueNameCheck", "happilygame");
        // Points the plugin at the local server, and happilygame switches it to the server check.
        AppConfig.getInstance().setConfigValue("apiUrl", "http://127.0.0.1:" + server.getAddress().getPort());

        answer = "{\"sysInfo\":{\"createTime\":\"1700000000\"},\"roleInfo\":{\"createTime\":\"1700000000\"}}";
        report("0");
        // Without sysInfo the answer is logged as a request error and no dialog is shown.
        answer = "{\"roleInfo\":{\"createTime\":\"1700000100\"}}";
        report("0");
        assertTrue(logs().contains("request erro "));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        answer = "{\"sysInfo\":{\"createTime\":\"1700000000\"},\"roleInfo\":{\"createTime\":\"1700000100\"}}";
        report("0");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // There is one request per report. The request bodies carry the user's uid and the role's
        // gameRoleID.
        assertEquals(3, requests.size());
        assertTrue(requests.get(0).contains("uid=10001"));
        assertTrue(requests.get(0).contains("gameRoleID=gameRoleID-v"));
    }
}
