/*
 * Stand-in for the Cocos2d-x engine's activity. It draws nothing; it keeps only what the game's Java
 * side uses: a GL thread of its own (a HandlerThread) that runs the posted tasks one by one, in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {
    private Handler glHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x instead queues this on its GLSurfaceView render thread.
        glHandler.post(runnable);
    }
}
