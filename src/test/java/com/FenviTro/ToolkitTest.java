/*
 * Checks the smaller services the game calls: logging, days played, vibration, country code,
 * resources, the install referrer and image download. Most go through Start lines or AllEvent;
 * results are read from AndroidMgr's log tag, Preference, the messages sent to Unity and the paths
 * the studio server received.
 */
package com.FenviTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.widget.ImageView;

import com.FenviTro.Event.AllEvent;
import com.FenviTro.Mgr.AndroidMgr;
import com.JalveZo.JalveZo.JalveZo.JalveZo.JalveZo.ImageDownloadTask;
import com.Zalroren.ResMgr;
import com.android.common.CommonMgr;
import com.android.common.Tools.Preference;
import com.android.common.Tools.ReferrerHelper;
import com.android.common.Tools.Utils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ToolkitTest extends Launched {

    /**
     * Messages logged under the AndroidMgr tag, oldest first.
     */
    private static List<String> log() {
        return ShadowLog.getLogsForTag("AndroidMgr").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Throws when no message has been sent yet.
     */
    private static String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    private Activity main() {
        return app.stack.peek().get();
    }

    @Test
    public void logCallsReachTheAndroidLogAndLogOnlyWritesATextOnce() throws Exception {
        app.line("Log_Upload first");
        app.line("AFLog second");
        AndroidMgr.getInstance().Log("ad", "show");
        CommonMgr.getInstance().Log("common");
        app.line("LogOnly_Upload third");
        app.line("LogOnly_Upload third");

        List<String> log = log();
        assertTrue(log.containsAll(List.of("first", "second", "ad_show", "common")));
        // The same text sent twice through LogOnly_Upload is logged once.
        assertEquals(1, Collections.frequency(log, "third"));

        // LogTestOnly is tried with a null second argument and then with AndroidMgr; only the post
        // after the second Init is awaited.
        CommonMgr.getInstance().Init(main(), null, null);
        CommonMgr.getInstance().LogTestOnly("early");
        CommonMgr.getInstance().Init(main(), AndroidMgr.getInstance(), null);
        CommonMgr.getInstance().LogTestOnly("early");
        await(() -> app.studio.posts.contains("/Game/FenviTro/SaveLog.php Referrer=early"));
    }

    @Test
    public void daysPlayedGrowOncePerCalendarDay() throws Exception {
        app.line("InitTapSDK");
        // Two calls on one day count 1; moving the last date back to an earlier day makes the next
        // call count 2, and each GameDay value is logged once.
        app.line("InitTapSDK");
        assertEquals(1, Preference.getInstance().GetInt("EnterGameDayCount", 0));

        Preference.getInstance().SetString("Time_LastEnterGame", "2000-01-01");
        app.line("InitTapSDK");
        assertEquals(2, Preference.getInstance().GetInt("EnterGameDayCount", 0));
        assertEquals(1, Collections.frequency(log(), "GameDay_1"));
        assertEquals(1, Collections.frequency(log(), "GameDay_2"));
    }

    @Test
    public void vibrateVibratesForTheGivenTime() throws Exception {
        app.line("Vibrate 300");
        Vibrator vibrator = (Vibrator) main().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void theCountryCodeIsTheLocalesCountry() {
        assertEquals("FR", AllEvent.getInstance().GetCountryCode());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aLocaleWithoutCountryHasAnEmptyCountryCode() {
        assertEquals("", AllEvent.getInstance().GetCountryCode());
    }

    @Test
    public void theResourceAndDeviceGettersRead() throws Exception {
        // Every declared method starting with Get is called with no arguments and must return
        // non-null.
        for (Method getter : ResMgr.class.getDeclaredMethods()) {
            if (getter.getName().startsWith("Get")) assertNotNull(getter.getName(), getter.invoke(ResMgr.getInstance()));
        }
        assertEquals(1, ResMgr.getInstance().GetAdShengLiang_Orientation());
        assertEquals("en", Utils.getInstance().getLanguage());
        // "%20" decodes to a space.
        assertEquals("a b", Utils.UnicodeToString("a%20b"));
    }

    @Test
    public void startReadsTheStoresReferrerAndNothingWithoutTheStore() throws Exception {
        // With no store installed, starting the helper sends no UserType.
        ReferrerHelper.getInstance().start(main());
        app.line("");
        assertFalse(UnityPlayer.messages.contains("PlatformToUnity.UserType(1)"));

        // With the store installed the referrer gives UserType(1), and two posts arrive: the
        // URL-encoded referrer and the type with its source.
        app.line("referrer utm_source=apps.facebook.com");
        assertEquals("PlatformToUnity.UserType(1)", lastMessage());
        await(() -> app.studio.posts.size() == 2);
        assertTrue(app.studio.posts.contains("/Game/FenviTro/SaveLog.php Referrer=utm_source%3Dapps.facebook.com"));
        assertTrue(app.studio.posts.contains("/Game/FenviTro/SaveLog.php Referrer=UserType_1_fb"));
    }

    @Test
    public void sendReferrerTellsOrganicFromNonOrganicAndNonOrganicSticks() throws Exception {
        ReferrerHelper referrer = ReferrerHelper.getInstance();
        // A 20-digit gclid counts as organic while a 21-digit one below counts as non-organic; a
        // null referrer is organic too.
        String[] organic = {"utm_source=main", "utm_source=other&utm_content=中 文+1", null, "gclid=12345678901234567890"};
        for (String install : organic) {
            referrer.SendReferrer(install);
            assertEquals(install, "PlatformToUnity.UserType(-1)", lastMessage());
        }
        String[] nonOrganic = {"utm_source=apps.instagram.com", "utm_source=qinyu&utm_content=ad7", "gclid=123456789012345678901"};
        for (String install : nonOrganic) {
            // Reset to 0 before each case because a non-organic result sticks, as the last call
            // shows with an organic referrer.
            referrer.SetUserType(0);
            referrer.SendReferrer(install);
            assertEquals(install, "PlatformToUnity.UserType(1)", lastMessage());
        }
        referrer.SendReferrer("utm_source=main");
        assertEquals("PlatformToUnity.UserType(1)", lastMessage());

        await(() -> app.studio.posts.contains("/Game/FenviTro/SaveLog.php Referrer=UserType_1_qinyu_ad7"));
        // The raw referrer is form-encoded as UTF-8, with the space as "+" and "+" as %2B.
        await(() -> app.studio.posts.contains("/Game/FenviTro/SaveLog.php Referrer=utm_source%3Dother%26utm_content%3D%E4%B8%AD+%E6%96%87%2B1"));
        Thread.sleep(300);
        // The utm_source=main referrer was sent twice but posted once.
        assertEquals(1, Collections.frequency(app.studio.posts, "/Game/FenviTro/SaveLog.php Referrer=utm_source%3Dmain"));
    }

    @Test
    public void imageDownloadTaskPutsTheImageIntoTheViewOrLeavesIt() throws Exception {
        // An 8x6 PNG is put in the served folder; a missing file leaves the view empty and logs
        // under "download Image".
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "picture.png"))) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(main());
        new ImageDownloadTask(view).execute(app.studio.url() + "/picture.png");
        await(() -> view.getDrawable() != null);
        assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        ImageView missing = new ImageView(main());
        ImageDownloadTask task = new ImageDownloadTask(missing);
        task.execute(app.studio.url() + "/missing.png");
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(missing.getDrawable());
        assertTrue(ShadowLog.getLogsForTag("download Image").size() > 0);
    }
}
