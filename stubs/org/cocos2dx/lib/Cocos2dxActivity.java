// Stand-in for the Cocos2d-x engine's activity (not served here): an Activity that keeps the context; there is no GL thread, so GL work runs at once, and no native library is loaded.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLSurfaceView = new Cocos2dxGLSurfaceView();
    }

    public Cocos2dxGLSurfaceView GetGLSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * Runs at once; Cocos2d-x queues it on the GL thread.
     */
    public void runOnGLThread(final Runnable runnable) {
        runnable.run();
    }
}
