// Stand-in for the game SDK's sign-in: signs in the user whom the settings name and keeps the last role report.
package com.szqsuc;

import android.app.Activity;

import com.szqsuc.entity.GameRoleInfo;
import com.szqsuc.entity.UserInfo;
import com.szqsuc.plugin.PluginManager;
import com.szqsuc.plugin.PluginNode;
import com.szqsuc.utility.AppConfig;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean isCreate;

    public static User getInstance() { return instance; }

    public UserInfo getUserInfo() { return userInfo; }
    public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }
    public boolean isCreate() { return isCreate; }

    public void login(Activity activity) {
        AppConfig config = AppConfig.getInstance();
        userInfo = new UserInfo(config.getConfigValue("uid"), UUID.randomUUID().toString(),
                config.getConfigValue("userName"), Boolean.parseBoolean(config.getConfigValue("stopCreateRole")),
                config.getConfigValue("stopCreateTime"));
        Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        if (userInfo == null) {
            Platform.getInstance().getLogoutNotifier().onFailed("nobody is signed in", "");
            return;
        }
        userInfo = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        gameRoleInfo = roleInfo;
        this.isCreate = isCreate;
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, roleInfo);
    }
}
