// Stand-in for the game SDK's exit callback.
package com.szqsuc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
