/*
 * Robolectric tests that drive SdkHelper the way Lua does and check what comes back. Each test
 * begins with Game.start(), which loads the shipped settings, clears SdkHelper's flags and builds
 * AppActivity. The checks cover toasts, dialogs, the SDK entities SdkHelper fills, and the Lua
 * calls. Game.lua() reads those Lua calls from the Cocos2dxLuaJavaBridge log tag after running the
 * main looper. After Game.signIn(), index 0 of that list is the sign-in report, so later checks
 * start at index 1.
 */
package com.garvadex.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.szqsuc.Payment;
import com.szqsuc.Platform;
import com.szqsuc.User;
import com.szqsuc.entity.GameRoleInfo;
import com.szqsuc.entity.UserInfo;
import com.szqsuc.utility.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    @Before
    public void start() throws Exception {
        Game.start();
    }

    /**
     * Moves the main looper's clock forward and runs whatever falls due in that time. A plain
     * idle() runs only tasks that are already due, so the toasts these tests wait for would not
     * appear.
     */
    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fields that SdkHelper filled in an SDK entity, by name. */
    private static String fields(Object entity) throws Exception {
        // A TreeMap sorts entries by field name, so the expected strings list fields
        // alphabetically whatever order the entity declares them in.
        Map<String, Object> fields = new TreeMap<>();
        for (Field field : entity.getClass().getDeclaredFields()) {
            // The entity fields are private, so reading them needs access turned on first.
            field.setAccessible(true);
            // Null fields are left out, so a field SdkHelper never set does not appear in the
            // expected string at all.
            if (field.get(entity) != null) fields.put(field.getName(), field.get(entity));
        }
        return fields.toString();
    }

    @Test
    public void initRunsOnceWhicheverCallComesSecond() {
        // With no product code or key given yet, onInitSDK alone must not init.
        SdkHelper.onInitSDK();
        assertFalse(SdkHelper.isInit);
        SdkHelper.setParam("code", "key");
        SdkHelper.onInitSDK();
        assertTrue(SdkHelper.isInit);
        idleFor(500);
        // After 500 ms exactly one toast has shown, and it is the one echoing the code and key
        // passed to setParam.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("母包参数ProductCode:code\nProductKey:key", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedInitToastsExceptOnChannel24() {
        // An empty key is enough for Sdk.init to report failure through the init notifier.
        SdkHelper.setParam("code", "");
        idleFor(300);
        assertFalse(SdkHelper.isInit);
        assertEquals("抱歉,初始化失败啦！", ShadowToast.getTextOfLatestToast());

        AppConfig.getInstance().setConfigValue("channelType", "24");
        // The flag is cleared again so the second setParam starts from the same state as the
        // first.
        SdkHelper.isQuickInitDid = false;
        SdkHelper.setParam("code", "");
        idleFor(1000);
        assertFalse(SdkHelper.isInit);
        // The total of 2 covers every toast from both attempts, so on channel 24 no failure toast
        // is expected.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void loginWaitsForInitThenReportsUserAndSwitches() throws Exception {
        SdkHelper.setParam("code", "");
        SdkHelper.setParam("code", "key");
        SdkHelper.login();
        assertTrue(SdkHelper.isInit);
        // Init has succeeded by now, yet Lua is expected to have heard nothing from this first
        // login.
        assertEquals(Arrays.asList(), Game.lua());

        SdkHelper.login();
        List<String> lua = Game.lua();
        assertEquals(1, lua.size());
        assertTrue(lua.get(0).startsWith("sdk_login_ok "));
        JSONArray args = new JSONArray(lua.get(0).substring("sdk_login_ok ".length()));
        String token = User.getInstance().getUserInfo().getToken();
        // The expected values are uid 10001 and name player from the shipped settings, the token
        // User generated, and then "0-key" and "0" as SdkHelper builds them.
        assertEquals(new JSONArray(Arrays.asList("10001", token, "0-key", "player", "0")).toString(), args.toString());

        // The notifiers are fired directly. A switched account is expected to reach Lua as a fresh
        // sdk_login_ok, and both cancel and failure map to sdk_login_cancel.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("20002", "t2", "other", false, "0"));
        Platform.getInstance().getLoginNotifier().onCancel();
        Platform.getInstance().getLoginNotifier().onFailed("denied", "");
        assertEquals(Arrays.asList("sdk_login_ok [\"20002\",\"t2\",\"0-key\",\"other\",\"0\"]",
                "sdk_login_cancel []", "sdk_login_cancel []"), Game.lua().subList(1, 4));
    }

    @Test
    public void logoutReportsToLuaAndFailsWithNobodySignedIn() {
        Game.signIn();
        SdkHelper.logout();
        // The first logout cleared the user in User, so this call takes the failure path, with
        // both a Lua call and a toast.
        SdkHelper.logout();
        List<String> lua = Game.lua();
        assertEquals(Arrays.asList("sdk_logout []", "sdk_logout_failed []"), lua.subList(1, 3));
        assertEquals("注销失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payHandsOrderToPaymentAndLuaHearsTheAnswer() throws Exception {
        Game.signIn();
        JSONObject pay = Game.role().put("cpOrderID", "o1").put("goodsName", "gems").put("count", 1)
                .put("amount", 6.0).put("goodsIDStr", "g1").put("Ext", "x");
        SdkHelper.pay(pay.toString());
        // The field names are renamed on the way in: goodsIDStr becomes goodsID and Ext becomes
        // extrasParams.
        assertEquals("{amount=6.0, count=1, cpOrderID=o1, extrasParams=x, goodsID=g1, goodsName=gems}",
                fields(Payment.getInstance().getOrderInfo()));
        // Of the role keys, only eight reach the payment's GameRoleInfo. The "Str" suffixes are
        // dropped, and gameRoleLevelStr becomes gameUserLevel.
        assertEquals("{gameBalance=gameRoleBalanceStr-v, gameRoleID=gameRoleID-v, gameRoleName=gameRoleName-v, "
                + "gameUserLevel=gameRoleLevelStr-v, partyName=partyName-v, serverID=serverIDStr-v, "
                + "serverName=serverName-v, vipLevel=vipLevelStr-v}",
                fields(Payment.getInstance().getGameRoleInfo()));

        // Without Ext, the o2 order is expected to produce no Lua call. In the list below, o1's
        // failure is followed straight by the notifier's answers.
        pay.remove("Ext");
        SdkHelper.pay(pay.put("cpOrderID", "o2").toString());
        Platform.getInstance().getPayNotifier().onSuccess("s1", "o3", "e3");
        Platform.getInstance().getPayNotifier().onCancel("o4");
        // A failed payment hands Lua only the cpOrderID, not the message.
        assertEquals(Arrays.asList("sdk_pay_failed [\"o1\"]", "sdk_pay_ok [\"s1\",\"o3\",\"e3\"]",
                "sdk_pay_cancel [\"o4\"]"), Game.lua().subList(1, 4));
    }

    @Test
    public void exitUsesSdkDialogOrAsksLocally() {
        Game.signIn();
        AppConfig.getInstance().setConfigValue("showExitDialog", "true");
        // When the SDK shows its own exit dialog, Lua is expected to be told sdk_self_exit.
        SdkHelper.exit();
        assertEquals("sdk_self_exit []", Game.lua().get(1));

        AppConfig.getInstance().setConfigValue("showExitDialog", "false");
        SdkHelper.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button has to dismiss the local exit dialog once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roleReportReachesUserWithEveryField() throws Exception {
        JSONObject role = Game.role();
        SdkHelper.setGameRoleInfo(role.toString(), true);
        GameRoleInfo reported = User.getInstance().getGameRoleInfo();
        assertTrue(User.getInstance().isCreate());
        // All 17 role keys arrive, renamed to the entity's field names, for example
        // gameRoleBalanceStr to gameBalance.
        assertEquals("{friendlist=friendlist-v, gameBalance=gameRoleBalanceStr-v, gameRoleGender=gameRoleGender-v, "
                + "gameRoleID=gameRoleID-v, gameRoleName=gameRoleName-v, gameRolePower=gameRolePowerStr-v, "
                + "gameUserLevel=gameRoleLevelStr-v, partyId=partyId-v, partyName=partyName-v, "
                + "partyRoleId=partyRoleId-v, partyRoleName=partyRoleName-v, profession=profession-v, "
                + "professionId=professionId-v, roleCreateTime=roleCreateTimeStr-v, serverID=serverIDStr-v, "
                + "serverName=serverName-v, vipLevel=vipLevelStr-v}", fields(reported));

        role.remove("friendlist");
        // With friendlist missing, this report is expected not to reach User. The earlier object
        // stays and isCreate stays true even though false was passed.
        SdkHelper.setGameRoleInfo(role.toString(), false);
        assertSame(reported, User.getInstance().getGameRoleInfo());
        assertTrue(User.getInstance().isCreate());
    }

    @Test
    public void extendCallsReachTheSdkWithTheirArguments() {
        // These answers come from the shipped settings: channel type 0, channelId "0", and a
        // supported list that holds 102 but not 103.
        assertEquals(0, SdkHelper.getChannelType());
        assertEquals("0", SdkHelper.getExtrasConfig("channelId"));
        assertTrue(SdkHelper.isFunctionSupported(102));
        assertFalse(SdkHelper.isFunctionSupported(103));
        assertEquals("", SdkHelper.callFunction(101));
        SdkHelper.uploadNode("enter", "{}");
        SdkHelper.callPlugin(5, "a", "b", "c", "d");
        SdkHelper.callFunctionWithParams(6);
        SdkHelper.callFunctionWithParams1(6, 1);
        SdkHelper.callFunctionWithParams2(6, 1, "two");
        SdkHelper.callFunctionWithParams3(6, 1, "two", 3.0);
        SdkHelper.callFunctionWithParams4(6, 1, "two", 3.0, null);
        List<String> extend = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Extend")) extend.add(item.msg);
        // Every Extend call is expected to receive AppActivity as its activity.
        String game = " org.cocos2dx.lua.AppActivity ";
        // The numbered variants pass 0 to 4 extra parameters in order, and a null argument stays
        // null.
        assertEquals(Arrays.asList("callFunction" + game + "101", "uploadNode" + game + "enter {}",
                "callPlugin" + game + "5 a b c d", "callFunctionWithParams" + game + "6 []",
                "callFunctionWithParams" + game + "6 [1]", "callFunctionWithParams" + game + "6 [1, two]",
                "callFunctionWithParams" + game + "6 [1, two, 3.0]",
                "callFunctionWithParams" + game + "6 [1, two, 3.0, null]"), extend);
    }
}
