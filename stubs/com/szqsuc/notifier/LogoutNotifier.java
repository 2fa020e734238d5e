// Stand-in for the game SDK's logout callback.
package com.szqsuc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
