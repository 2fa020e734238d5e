// Stand-in for the Cocos2d-x native call into the Lua state: logs what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String function, String value) {
        Log.d("Cocos2dxLuaJavaBridge", function + " " + value);
        return 0;
    }
}
