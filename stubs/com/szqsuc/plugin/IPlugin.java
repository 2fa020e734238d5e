// Stand-in for the game SDK's plugin interface.
package com.szqsuc.plugin;

public interface IPlugin {
    void callPlugin(Object... args);
}
