/*
 * Checks what launching MainActivity sets up: the Unity view with its mask, the test-package flag,
 * and the single post sent when EnterUnity runs first. Launched has already launched once before
 * each test, so a test that needs another Android setting sets debuggable and launches again.
 */
package com.FenviTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.FenviTro.Mgr.AndroidMgr;
import com.android.common.CommonMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends Launched {

    /**
     * Read by beforeLaunch, so it only affects launches made after a test sets it.
     */
    private boolean debuggable;

    @Override
    protected void beforeLaunch() {
        // Adds the debuggable flag to the application info before MainActivity is created.
        if (debuggable) RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void launchLaysTheLogoMaskOverTheUnityView() {
        MainActivity main = (MainActivity) app.stack.peek().get();
        FrameLayout unityView = main.getUnityPlayer().getFrameLayout();
        assertSame(unityView, ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        // The mask is the first child of the Unity frame layout and has a background drawable.
        ImageView mask = (ImageView) unityView.getChildAt(0);
        assertNotNull(mask.getBackground());
        assertSame(main, CommonMgr.getInstance().getContext());
        assertFalse(AndroidMgr.getInstance().IsTestPackage());
    }

    @Test
    public void aDebuggableBuildIsATestPackage() throws Exception {
        debuggable = true;
        // The first launch's server is stopped because resetAndLaunch starts another one and
        // replaces app.studio.
        app.studio.stop();
        resetAndLaunch();
        assertTrue(AndroidMgr.getInstance().IsTestPackage());
    }

    @Test
    public void enterUnityRemovesTheMaskAndPostsTheFirstEnterOnce() throws Exception {
        MainActivity main = (MainActivity) app.stack.peek().get();
        app.line("EnterUnity");
        assertEquals(0, main.getUnityPlayer().getFrameLayout().getChildCount());
        // The post is sent off the main thread, so it is awaited.
        await(() -> app.studio.posts.size() == 1);
        assertEquals("/Game/FenviTro/SaveLog.php Referrer=tap", app.studio.posts.get(0));

        app.line("EnterUnity");
        // Neither a repeated EnterUnity nor a newly built MainActivity sends a second post; the
        // sleep gives any such post time to arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        app.line("EnterUnity");
        Thread.sleep(300);
        assertEquals(1, app.studio.posts.size());
    }
}
