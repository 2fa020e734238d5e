// Stand-in for the game SDK's init callback.
package com.szqsuc.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
