/*
 * Hands SDK events to Lua: the global Lua function of the event's name gets the arguments as one
 * JSON array string, through the engine's Lua bridge, on the GL thread.
 */
package com.garvadex;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectionHelper {
    public static String Tag = "ReflectionHelper";

    public static void callLua(final String function, Object... args) {
        final String value = new JSONArray(Arrays.asList(args)).toString();
        final Method bridge;
        try {
            bridge = Class.forName("org.cocos2dx.lib.Cocos2dxLuaJavaBridge")
                    .getMethod("callLuaGlobalFunctionWithString", String.class, String.class);
        } catch (ReflectiveOperationException e) {
            Log.e(Tag, "no Lua bridge for " + function, e);
            return;
        }
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    bridge.invoke(null, function, value);
                } catch (ReflectiveOperationException e) {
                    Log.e(Tag, "callLua " + function + " failed", e);
                }
            }
        });
    }
}
