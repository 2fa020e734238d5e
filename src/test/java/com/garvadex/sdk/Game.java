package com.garvadex.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.szqsuc.utility.AppConfig;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Starts the game as the device does and reads what reached Lua, for the tests. */
public class Game {
    static final String[] ROLE_KEYS = {"serverIDStr", "serverName", "gameRoleName", "gameRoleID",
            "gameRoleBalanceStr", "vipLevelStr", "gameRoleLevelStr", "partyName", "roleCreateTimeStr", "partyId",
            "gameRoleGender", "gameRolePowerStr", "partyRoleId", "partyRoleName", "professionId", "profession",
            "friendlist"};

    /** Shipped settings and fresh SdkHelper flags, then AppActivity created, started and resumed. */
    public static AppActivity start() throws Exception {
        Properties shipped = new Properties();
        shipped.load(AppConfig.class.getResourceAsStream("/sdk_config.properties"));
        for (String key : shipped.stringPropertyNames()) {
            AppConfig.getInstance().setConfigValue(key, shipped.getProperty(key));
        }
        SdkHelper.isInit = SdkHelper.isSetParamDid = SdkHelper.isQuickInitDid = false;
        SdkHelper.ProductCode = SdkHelper.ProductKey = "";
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Lua's setParam, onInitSDK and login: init, then sign in. */
    public static void signIn() {
        SdkHelper.setParam("code", "key");
        SdkHelper.onInitSDK();
        SdkHelper.login();
    }

    /** The Lua calls made so far, "function [args]", once the UI queue has run. */
    public static List<String> lua() {
        shadowOf(getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) calls.add(item.msg);
        return calls;
    }

    /** A role as Lua reports it: each key's value is the key with "-v". */
    public static JSONObject role() throws Exception {
        JSONObject role = new JSONObject();
        for (String key : ROLE_KEYS) role.put(key, key + "-v");
        return role;
    }
}
