/*
 * Registers a SetGameRolePlugin with the plugin manager under the PluginNode.SET_GAME_ROLE node,
 * so the manager can dispatch that node to it.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.szqsuc.plugin.IPluginInit;
import com.szqsuc.plugin.PluginManager;
import com.szqsuc.plugin.PluginNode;

public class Manager implements IPluginInit {
    public static final String TAG = "plugin.qkfx";

    @Override
    public void registerPlugins(PluginManager pluginManager){
        Log.d(TAG, "registerPlugins");
        pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
    }
}
