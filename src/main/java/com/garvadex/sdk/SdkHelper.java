/*
 * Bridges a Cocos2d-x Lua game to a third-party SDK through static methods. The activity hands
 * itself over in onCreate, and Lua calls setParam and onInitSDK. tryInitQKParam starts SDK
 * initialization only once the product parameters are set and init has not already been requested.
 * setQuickNotifier registers listeners that forward login, logout, account-switch, payment and
 * exit results back to Lua through ReflectionHelper.callLua, under event names such as
 * sdk_login_ok. Game-side JSON strings are parsed into GameRoleInfo and OrderInfo for role
 * reporting and payment, activity lifecycle events are passed through to the SDK, and all state
 * lives in static fields shared by these calls.
 */
package com.garvadex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.garvadex.ReflectionHelper;
import com.szqsuc.Extend;
import com.szqsuc.Payment;
import com.szqsuc.Platform;
import com.szqsuc.Sdk;
import com.szqsuc.User;
import com.szqsuc.entity.GameRoleInfo;
import com.szqsuc.entity.OrderInfo;
import com.szqsuc.entity.UserInfo;
import com.szqsuc.notifier.ExitNotifier;
import com.szqsuc.notifier.InitNotifier;
import com.szqsuc.notifier.LoginNotifier;
import com.szqsuc.notifier.LogoutNotifier;
import com.szqsuc.notifier.PayNotifier;
import com.szqsuc.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {
    public static String Tag = "SdkHelper";

    /**
     * Set true only by the init listener's onSuccess. login checks it to decide between opening
     * the SDK login and requesting init again.
     */
    public static boolean isInit = false;

    /**
     * Filled by setParam and passed to the SDK init. ProductKey is also embedded in the channel
     * tag sent to Lua on login.
     */
    public static String ProductCode = "";
    public static String ProductKey = "";


    /**
     * Captured in onCreate and used as the Activity for most SDK calls, so onCreate must run
     * before the other methods here.
     */
    public static AppActivity appActivity;

    /**
     * isSetParamDid holds init back until setParam has run. isQuickInitDid stops init from being
     * requested twice, and login and the retry after a failed init clear it to allow another request.
     */
    public static boolean isSetParamDid = false;
    public static boolean isQuickInitDid = false;
    /**
     * Starts true. Every lifecycle forwarder from onStart to onDestroy returns early when it is
     * false.
     */
    public static boolean isPerDid = true;
    public static void onCreate(AppActivity act) {
        appActivity = act;
        try {
            // Orientation is set before Sdk.onCreate. A failure here is only printed, so the
            // onCreate call below still runs.
            Platform.getInstance().setIsLandScape(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Sdk.getInstance().onCreate(appActivity);
    }

    public static void onInitSDK() {
        // Init can be triggered from here or from setParam, in either order. Whichever runs
        // second, with both flags allowing it, performs the init.
        tryInitQKParam();
    }
    private static void tryInitQKParam() {
        if (!isSetParamDid) return;
        if (isQuickInitDid) return;
        // Listeners are registered before init so that the init result reaches the InitNotifier
        // set there.
        setQuickNotifier();
        Sdk.getInstance().init(appActivity,ProductCode,ProductKey);
        // Marked done as soon as init is requested, before any result arrives.
        isQuickInitDid = true;

        // For channel type 0, a toast showing ProductCode and ProductKey appears half a second
        // later.
        if (Extend.getInstance().getChannelType() == 0) {
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    Toast.makeText(Cocos2dxActivity.getContext(), "母包参数ProductCode:" + ProductCode + "\nProductKey:" + ProductKey, Toast.LENGTH_LONG).show();
                }
            }, 500);
        }

    }
    /**
     * Stores both parameters and may trigger init. A later call updates the fields but requests no
     * new init until login or the retry after a failed init clears isQuickInitDid.
     */
    public static void setParam(final String productCode ,final String productKey) {
        ProductCode = productCode;
        ProductKey = productKey;

        isSetParamDid = true;

        tryInitQKParam();
    }

    public static void setQuickNotifier() {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // This is the only place that lets login go straight to the SDK login.
                isInit = true;
            }

            @Override
            public void onFailed(String s, String s1) {
                // Schedules two delayed tasks. After 300 ms a failure toast is shown, except for
                // channel type 24. After 5 s tryInitQKParam is called again. Both tasks reset
                // isInit to false.
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        if (Extend.getInstance().getChannelType() != 24)
                            Toast.makeText(Cocos2dxActivity.getContext(), "抱歉,初始化失败啦！", Toast.LENGTH_LONG).show();
                        isInit = false;
                    }
                }, 300);
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        isQuickInitDid = false;
                        tryInitQKParam();
                        isInit = false;
                    }
                }, 5000);
            }
        });

        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user info is ignored, so Lua receives no event at all in that case.
                if (userInfo == null) {
                    return;
                }
                // Lua receives uid, token, a channel tag, user name and the channelId extras
                // value. The tag is the channel type, a dash and ProductKey: type 3 with key abc
                // gives "3-abc".
                ReflectionHelper.callLua("sdk_login_ok", new Object[]{userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType() + "-" + ProductKey, userInfo.getUserName(), getExtrasConfig("channelId")});
            }

            @Override
            public void onCancel() {
                ReflectionHelper.callLua("sdk_login_cancel");
            }

            @Override
            public void onFailed(String s, String s1) {
                // A login failure is reported with the same event as a cancel, so Lua sees both
                // the same way.
                ReflectionHelper.callLua("sdk_login_cancel");
            }
        });
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                ReflectionHelper.callLua("sdk_logout");
            }

            @Override
            public void onFailed(String s, String s1) {
                ReflectionHelper.callLua("sdk_logout_failed");
                Toast.makeText(Cocos2dxActivity.getContext(), "注销失败!", Toast.LENGTH_LONG).show();
            }
        });
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                // An account switch reports the same sdk_login_ok event and arguments as a login,
                // so Lua handles the new account as a fresh login.
                ReflectionHelper.callLua("sdk_login_ok", new Object[]{userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType() + "-" + ProductKey, userInfo.getUserName(), getExtrasConfig("channelId")});
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });

        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String s, String s1, String s2) {
                // The three SDK strings are forwarded to Lua in their original order.
                ReflectionHelper.callLua("sdk_pay_ok", new Object[]{s, s1, s2});
            }

            @Override
            public void onCancel(String s) {
                ReflectionHelper.callLua("sdk_pay_cancel", s);
            }

            @Override
            public void onFailed(String s, String s1, String s2) {
                // Only the first failure string reaches Lua; the other two are not passed on.
                ReflectionHelper.callLua("sdk_pay_failed", s);
            }
        });

        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                ReflectionHelper.callLua("sdk_self_exit");
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
    }
    public static void login() {
        // Without a successful init, login does not open the SDK login. It clears isQuickInitDid
        // and requests init again, so the caller must call login once more after init succeeds.
        if (isInit) User.getInstance().login(appActivity);
        else {
            isQuickInitDid = false;
            tryInitQKParam();
        }
    }

    public static void logout() {
        User.getInstance().logout(appActivity);
    }

    public static void exit() {
        // When the SDK shows its own exit dialog, the SDK handles the exit. Otherwise a local
        // confirm dialog is built on the Cocos2dx context, which must be an Activity for the cast
        // to hold.
        if(Platform.getInstance().isShowExitDialog())
        {
            Sdk.getInstance().exit(appActivity);
        }
        else
        {
            new AlertDialog.Builder((Activity) Cocos2dxActivity.getContext())
                    .setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("退出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Ends the process directly, without going through the SDK
                                    // exit flow.
                                    System.exit(0);
                                }
                            })

                    .setNegativeButton("再玩会", null).show();
        }
    }

    public static int getChannelType() {
        return Extend.getInstance().getChannelType();
    }

    public static void uploadNode(String action, String data) {
        Extend.getInstance().uploadNode(appActivity, action, data);
    }

    public static String getExtrasConfig(String key) {
        return Extend.getInstance().getExtrasConfig(key);
    }

    public static boolean isFunctionSupported(int functionId) {
        return Extend.getInstance().isFunctionSupported(functionId);
    }

    public static String callFunction(int functionId) {
        return Extend.getInstance().callFunction(appActivity, functionId);
    }

    /**
     * Every key is read with getString. A missing key throws JSONException, which is printed, and
     * the SDK is then not called. isCreate is passed through unchanged.
     */
    public static void setGameRoleInfo(final String gameRoleInfo, boolean isCreate) {
        try {
            JSONObject json = new JSONObject(gameRoleInfo);
            GameRoleInfo info = new GameRoleInfo();
            info.setServerID(json.getString("serverIDStr"));
            info.setServerName(json.getString("serverName"));
            info.setGameRoleName(json.getString("gameRoleName"));
            info.setGameRoleID(json.getString("gameRoleID"));
            info.setGameBalance(json.getString("gameRoleBalanceStr"));
            info.setVipLevel(json.getString("vipLevelStr"));
            info.setGameUserLevel(json.getString("gameRoleLevelStr"));
            info.setPartyName(json.getString("partyName"));
            info.setRoleCreateTime(json.getString("roleCreateTimeStr"));
            info.setPartyId(json.getString("partyId"));
            info.setGameRoleGender(json.getString("gameRoleGender"));
            info.setGameRolePower(json.getString("gameRolePowerStr"));
            info.setPartyRoleId(json.getString("partyRoleId"));
            info.setPartyRoleName(json.getString("partyRoleName"));
            info.setProfessionId(json.getString("professionId"));
            info.setProfession(json.getString("profession"));
            info.setFriendlist(json.getString("friendlist"));
            User.getInstance().setGameRoleInfo(appActivity, info, isCreate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Role fields and order fields come in one flat JSON object. For example, "count":1 and
     * "amount":6.0 set the order count to 1 and the amount to 6.0. A missing key aborts before
     * Payment.pay is reached.
     */
    public static void pay(String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            GameRoleInfo info = new GameRoleInfo();
            info.setServerID(json.getString("serverIDStr"));
            info.setServerName(json.getString("serverName"));
            info.setGameRoleName(json.getString("gameRoleName"));
            info.setGameRoleID(json.getString("gameRoleID"));
            info.setGameUserLevel(json.getString("gameRoleLevelStr"));
            info.setVipLevel(json.getString("vipLevelStr"));
            info.setGameBalance(json.getString("gameRoleBalanceStr"));
            info.setPartyName(json.getString("partyName"));

            OrderInfo orderInfo =new OrderInfo();
            orderInfo.setCpOrderID(json.getString("cpOrderID"));
            orderInfo.setGoodsName(json.getString("goodsName"));
            orderInfo.setCount(json.getInt("count"));
            orderInfo.setAmount(json.getDouble("amount"));
            orderInfo.setGoodsID(json.getString("goodsIDStr"));
            orderInfo.setExtrasParams(json.getString("Ext"));

            Payment.getInstance().pay(appActivity, orderInfo, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void callPlugin(int pluginId , final String param1,final String param2,final String param3,final String param4){
        // The plugin and callFunctionWithParams methods use the Cocos2dx context cast to Activity
        // instead of appActivity.
        Extend.getInstance().callPlugin((Activity)Cocos2dxActivity.getContext(), pluginId, param1, param2, param3, param4);
    }

    public static void callFunctionWithParams(int functionId) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), functionId);
    }

    /**
     * The numbered variants differ only in how many Object arguments they forward.
     */
    public static void callFunctionWithParams1(int functionId,Object param1) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), functionId, param1);
    }

    public static void callFunctionWithParams2(int functionId,Object param1,Object param2) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), functionId, param1, param2);
    }

    public static void callFunctionWithParams3(int functionId,Object param1,Object param2,Object param3) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), functionId, param1, param2, param3);
    }
    public static void callFunctionWithParams4(int functionId,Object param1,Object param2,Object param3,Object param4) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), functionId, param1, param2, param3, param4);
    }
    public static void onStart() {
        if (!isPerDid) return;
        Sdk.getInstance().onStart(appActivity);
    }

    public static void onRestart() {
        if (!isPerDid) return;
        Sdk.getInstance().onRestart(appActivity);
    }

    public static void onPause() {
        if (!isPerDid) return;
        Sdk.getInstance().onPause(appActivity);
    }

    public static void onResume() {
        if (!isPerDid) return;
        Sdk.getInstance().onResume(appActivity);
    }

    public static void onStop() {
        if (!isPerDid) return;
        // onStop and onDestroy catch any Throwable from the SDK, so a failure there is printed and
        // not rethrown during teardown.
        try {
            Sdk.getInstance().onStop(appActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        if (!isPerDid) return;
        try {
            Sdk.getInstance().onDestroy(appActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onNewIntent(Intent intent) {
        try {
            // Forwarded without the isPerDid check, unlike the other lifecycle methods.
            Sdk.getInstance().onNewIntent(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded without a guard and uses appActivity, so onCreate must have run first.
        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }


}
