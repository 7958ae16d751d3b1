package com.pelranor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts as Robolectric launches it, and the run prints what came up.
 */
public class StartTest extends GameTestCase {
    @Test
    public void launcherComesUpWired() {
        // Only prints to the run log; Tools.gameRunning is shown as "resumed".
        System.out.println("Started: " + activity.getClass().getName() + " (resumed=" + Tools.gameRunning + ")"
                + ", package " + AndroidApi.GetSelfPackageName() + " " + AndroidApi.GetSelfVersion()
                + ", channel " + MyCocos2dxActivity.channelName
                + ", SDK login state " + AndroidApiSdk.m_pSdkLogic.getLoginState()
                + ", SD path " + AndroidApi.GetSDResPath());

        // The launched activity must be the instance held in each of these static fields.
        assertSame(activity, MyCocos2dxActivity.self);
        assertSame(activity, AndroidApi.mainActivity);
        assertSame(activity, AndroidApiSdk.m_MainContext);
        assertNotNull(MyApplication.self);
        assertNotNull(WorkManager.getInstance(activity));
        assertEquals("com.welmero.texaspoker.in", AndroidApi.GetSelfPackageName());
        assertEquals("1.036", AndroidApi.GetSelfVersion());
        assertEquals("Indonesia", MyCocos2dxActivity.channelName);
        // agent.txt has no agent_first_name, so the game counts as logged in without the SDK.
        assertEquals(2, AndroidApiSdk.m_pSdkLogic.getLoginState());
        assertTrue(Tools.gameRunning);
    }

    @Test
    public void pausingStopsTheGameRunning() {
        // Builds a second activity. Pause and resume flip the shared static flag, so
        // Tools.gameRunning follows whichever activity changed last.
        ActivityController<MyCocos2dxActivity> controller = Robolectric.buildActivity(MyCocos2dxActivity.class).setup();
        controller.pause();
        assertFalse(Tools.gameRunning);
        controller.resume();
        assertTrue(Tools.gameRunning);
    }
}
