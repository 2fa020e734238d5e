// Stand-in for the game SDK's plugin registry: one plugin a node, called with the node's arguments.
package com.szqsuc.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<String, IPlugin> plugins = new HashMap<>();

    public static PluginManager getInstance() { return instance; }

    public void registerPlugin(String node, IPlugin plugin) { plugins.put(node, plugin); }

    public void callPlugin(String node, Object... args) {
        IPlugin plugin = plugins.get(node);
        if (plugin != null) plugin.callPlugin(args);
    }
}
