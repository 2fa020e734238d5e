// Stand-in for the game SDK's platform: keeps the notifiers and reads showExitDialog from the settings.
package com.szqsuc;

import com.szqsuc.notifier.ExitNotifier;
import com.szqsuc.notifier.InitNotifier;
import com.szqsuc.notifier.LoginNotifier;
import com.szqsuc.notifier.LogoutNotifier;
import com.szqsuc.notifier.PayNotifier;
import com.szqsuc.notifier.SwitchAccountNotifier;
import com.szqsuc.utility.AppConfig;

public class Platform {
    private static final Platform instance = new Platform();
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() { return instance; }

    public void setIsLandScape(boolean isLandScape) { }

    public boolean isShowExitDialog() {
        return Boolean.parseBoolean(AppConfig.getInstance().getConfigValue("showExitDialog"));
    }

    public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }
    public InitNotifier getInitNotifier() { return initNotifier; }
    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }
    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }
    public PayNotifier getPayNotifier() { return payNotifier; }
    public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }
    public ExitNotifier getExitNotifier() { return exitNotifier; }
}
