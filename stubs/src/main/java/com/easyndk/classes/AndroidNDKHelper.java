/*
 * Stand-in for EasyNDK's bridge to the game's Lua scripts. The real one hands each Lua statement to
 * the script engine; this one logs it under the tag AndroidNDKHelper.
 */
package com.easyndk.classes;

import android.util.Log;

public class AndroidNDKHelper {
    public static void SendMessage(String luaStatement) {
        Log.i("AndroidNDKHelper", luaStatement);
    }
}
