// Stand-in for the Cocos2d-x engine's GL view (not served here): there is no renderer; it keeps the text typed for the game's edit box.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
    private String mInputString = "";

    public void SetInputString(String strInput) {
        mInputString = strInput;
    }
}
