// Stand-in for the game SDK's channel extras: answers from the settings, logs the UI and analytics calls.
package com.szqsuc;

import android.app.Activity;
import android.util.Log;

import com.szqsuc.utility.AppConfig;

import java.util.Arrays;

public class Extend {
    private static final String TAG = "Extend";
    private static final Extend instance = new Extend();

    public static Extend getInstance() { return instance; }

    public int getChannelType() {
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channelType"));
    }

    public String getExtrasConfig(String key) { return AppConfig.getInstance().getConfigValue(key); }

    public boolean isFunctionSupported(int functionId) {
        return Arrays.asList(AppConfig.getInstance().getConfigValue("supportedFunctions").split(","))
                .contains(String.valueOf(functionId));
    }

    public String callFunction(Activity activity, int functionId) {
        Log.d(TAG, "callFunction " + activity.getClass().getName() + " " + functionId);
        return "";
    }

    public void uploadNode(Activity activity, String action, String data) {
        Log.d(TAG, "uploadNode " + activity.getClass().getName() + " " + action + " " + data);
    }

    public void callPlugin(Activity activity, int pluginId, String param1, String param2, String param3, String param4) {
        Log.d(TAG, "callPlugin " + activity.getClass().getName() + " " + pluginId + " " + param1 + " " + param2 + " " + param3 + " " + param4);
    }

    public void callFunctionWithParams(Activity activity, int functionId, Object... params) {
        Log.d(TAG, "callFunctionWithParams " + activity.getClass().getName() + " " + functionId + " " + Arrays.toString(params));
    }
}
