/*
 * The game's activity: the engine's Cocos2dxActivity, handing itself and each lifecycle event to
 * SdkHelper.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SdkHelper gets this activity right after the engine's own onCreate. AppActivityTest
        // expects SdkHelper.appActivity to be this same instance.
        SdkHelper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each hook lets Cocos2dxActivity handle the event first and tells SdkHelper second. The
        // SDK then sees events in Android's order, with onRestart before onStart.
        SdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent is passed on here, not the activity.
        SdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes and data are passed on unchanged, after the engine has seen them.
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }
}
