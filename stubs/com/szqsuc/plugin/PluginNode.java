// Stand-in for the game SDK's plugin nodes: the points at which the SDK calls its plugins.
package com.szqsuc.plugin;

public class PluginNode {
    public static final String SET_GAME_ROLE = "setGameRole";
}
