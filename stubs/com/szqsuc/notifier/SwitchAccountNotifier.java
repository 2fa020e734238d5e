// Stand-in for the game SDK's account-switch callback.
package com.szqsuc.notifier;

import com.szqsuc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
