/*
 * Robolectric tests of AppActivity and callLua. The first checks that each lifecycle step reaches
 * the SDK in Android's order. The second checks that callLua only queues its work, and that the
 * bridge call logged once the queue runs shows the JSON arguments.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvadex.ReflectionHelper;
import com.garvadex.sdk.Game;
import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void lifecycleReachesSdkHelperAndSdk() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // SdkHelper.onCreate keeps the very activity instance that the controller built.
        assertSame(game.get(), SdkHelper.appActivity);
        game.pause().stop().restart().newIntent(new Intent("wake")).resume().pause().stop().destroy();
        List<String> sdk = new ArrayList<>();
        // Only the first word of each Sdk log line is kept, which is the hook name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sdk")) sdk.add(item.msg.split(" ")[0]);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onNewIntent", "onResume", "onPause", "onStop", "onDestroy"), sdk);
    }

    @Test
    public void callLuaHandsEventToBridgeOnUiQueue() throws Exception {
        Game.start();
        ReflectionHelper.callLua("sdk_pay_ok", "a", null, "c");
        ReflectionHelper.callLua("sdk_logout");
        // callLua only posts its work, so nothing reaches the bridge until Game.lua() runs the
        // main looper.
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
        // A null argument stays JSON null, and a call with no arguments gives an empty array.
        assertEquals(Arrays.asList("sdk_pay_ok [\"a\",null,\"c\"]", "sdk_logout []"), Game.lua());
    }
}
