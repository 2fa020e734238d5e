// Stand-in for the game SDK's plugin entry, which Sdk.onCreate loads by the settings' plugins key.
package com.szqsuc.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pluginManager);
}
