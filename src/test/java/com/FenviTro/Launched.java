/*
 * Base for tests that run the app as Start launches it. Before each test it drops the app
 * singletons by nulling their static instance fields, resets androidx.startup and the process
 * lifecycle to a no-activity state, and clears the login SDK and Unity message state. It then
 * calls the beforeLaunch hook and launches MainActivity with a new StudioServer on the temporary
 * folder; after each test that server is stopped. serveConfig and await help tests feed config
 * files and wait on background HTTP work.
 */
package com.FenviTro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.FenviTro.Event.AllEvent;
import com.FenviTro.Mgr.AndroidMgr;
import com.FenviTro.Mgr.HykbMgr;
import com.FenviTro.Mgr.QinAdsMgr;
import com.FenviTro.Tools.AdUtils;
import com.FenviTro.Tools.CameraPhotoUtils;
import com.Zalroren.ResMgr;
import com.ads.adshengliang.AdShengLiang_AdsMgr;
import com.ads.adshengliang.AdShengLiang_InterAd;
import com.ads.adshengliang.AdShengLiang_OpenAd;
import com.ads.adshengliang.AdShengLiang_RewardAd;
import com.ads.main.AdsMgr;
import com.android.common.CommonMgr;
import com.android.common.Tools.HttpClient;
import com.android.common.Tools.Logo;
import com.android.common.Tools.Preference;
import com.android.common.Tools.ReferrerHelper;
import com.android.common.Tools.Utils;
import com.m3839.sdk.login.HykbLogin;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The program as a user starts it (the start of src/example): MainActivity launched with the studio
 * server's replacement serving a folder of the test's own. Robolectric keeps static state between
 * tests, so the app's singletons and the process lifecycle are reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Launched {

    /**
     * Its root is the folder the server serves, new for every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected final Start app = new Start();

    @Before
    public void resetAndLaunch() throws Exception {
        Object oldMgr = getStatic(AndroidMgr.class, "instance");
        // The old AndroidMgr is unhooked from the process lifecycle before its instance is
        // dropped, so it gets no events from the next launch.
        if (oldMgr != null) ProcessLifecycleOwner.get().getLifecycle().removeObserver((AndroidMgr) oldMgr);
        // Each listed class must declare a static field named instance, otherwise getDeclaredField
        // throws and the test fails before launching.
        for (Class<?> type : new Class<?>[]{AndroidMgr.class, AllEvent.class, HykbMgr.class, QinAdsMgr.class,
                AdUtils.class, CameraPhotoUtils.class, ResMgr.class, AdsMgr.class, AdShengLiang_AdsMgr.class,
                AdShengLiang_OpenAd.class, AdShengLiang_RewardAd.class, AdShengLiang_InterAd.class, CommonMgr.class,
                HttpClient.class, Logo.class, Preference.class, ReferrerHelper.class, Utils.class}) {
            setStatic(type, "instance", null);
        }
        // Clearing the AppInitializer instance lets InitializationProvider run the initializers
        // again on the next launch.
        setStatic(AppInitializer.class, "sInstance", null);
        Object owner = ProcessLifecycleOwner.get();
        // Zero counters with both sent flags true, and the registry at CREATED, match a process
        // with no started activity, so the next activity start produces ON_START again.
        setField(owner, "startedCounter", 0);
        setField(owner, "resumedCounter", 0);
        setField(owner, "pauseSent", true);
        setField(owner, "stopSent", true);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        HykbLogin.releaseSDK();
        HykbLogin.failNextLogin(0);
        UnityPlayer.messages.clear();
        // Runs after the reset and before launch, so a test's setting is in place when
        // MainActivity is created.
        beforeLaunch();
        app.launch(folder.getRoot());
    }

    @After
    public void stopStudio() {
        app.studio.stop();
    }

    /** Runs before MainActivity launches: a test's own setting of Android's part. */
    protected void beforeLaunch() throws Exception {
    }

    /** Serves this config as the studio's AdsUnitId.txt. */
    protected void serveConfig(String lines) throws Exception {
        // The path under the served root where the app's config request is answered; missing
        // parent folders are created first.
        File file = new File(folder.getRoot(), "Game/FenviTro/hykb/AdsUnitId.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), lines.getBytes("UTF-8"));
    }

    /** Lets background threads (the HTTP calls) finish, running the main looper meanwhile. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks every 10 ms for up to 10 s, idling the main looper each time so callbacks posted
        // from background threads run; a timeout fails with an AssertionError.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Looks only at fields declared by the object's own class, not its superclasses.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
