// Stand-in for the game SDK's login callback.
package com.szqsuc.notifier;

import com.szqsuc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
