// Stand-in for the game SDK's entry: loads the settings' plugins, answers init and exit, logs lifecycle hooks.
package com.szqsuc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.szqsuc.plugin.IPluginInit;
import com.szqsuc.plugin.PluginManager;
import com.szqsuc.utility.AppConfig;

public class Sdk {
    private static final String TAG = "Sdk";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() { return instance; }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getName());
        for (String name : AppConfig.getInstance().getConfigValue("plugins").split(",")) {
            if (name.trim().isEmpty()) continue;
            try {
                ((IPluginInit) Class.forName(name.trim()).getDeclaredConstructor().newInstance())
                        .registerPlugins(PluginManager.getInstance());
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "plugin not loaded: " + name, e);
            }
        }
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            Platform.getInstance().getInitNotifier().onFailed("productCode and productKey are required", "");
        } else {
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) { Platform.getInstance().getExitNotifier().onSuccess(); }

    public void onStart(Activity activity) { Log.d(TAG, "onStart " + activity.getClass().getName()); }
    public void onRestart(Activity activity) { Log.d(TAG, "onRestart " + activity.getClass().getName()); }
    public void onPause(Activity activity) { Log.d(TAG, "onPause " + activity.getClass().getName()); }
    public void onResume(Activity activity) { Log.d(TAG, "onResume " + activity.getClass().getName()); }
    public void onStop(Activity activity) { Log.d(TAG, "onStop " + activity.getClass().getName()); }
    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy " + activity.getClass().getName()); }
    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + activity.getClass().getName() + " " + requestCode + " " + resultCode + " " + data);
    }
}
