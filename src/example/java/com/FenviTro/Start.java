/*
 * Drives the app inside Robolectric from lines of standard input. launch starts a StudioServer and
 * MainActivity. run then hands each line to play, which either runs a built-in command (lifecycle,
 * waiting, activity results, referrer, image download) or reflectively calls a public AllEvent
 * method with the same name and argument count. After every line, settle idles the main looper,
 * pushes in-package activities started meanwhile onto the controller stack, pops finished ones and
 * prints new AndroidMgr log entries. The stack and pending are shared by these steps, and run
 * stops once the stack is empty or input ends.
 */
package com.FenviTro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.startup.InitializationProvider;

import com.FenviTro.Event.AllEvent;
import com.JalveZo.JalveZo.JalveZo.JalveZo.JalveZo.ImageDownloadTask;
import com.android.common.Tools.ReferrerHelper;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import studio.StudioServer;

/**
 * The start: plays Android's part (MainActivity launched as Android launches it, with the studio
 * server's replacement serving -Dstudio.dir) and the Unity game's part: each line read from
 * standard input names an AllEvent method and its arguments. See README.md for the lines.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * The head of the deque is the activity in front; push, peek and pop all work on the head, and
     * run stops reading once this is empty.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    StudioServer studio;
    /**
     * Last started intent whose component is null or in another package; camera and gallery answer
     * it, and it stays null until such an intent is started.
     */
    Intent pending;
    /**
     * Number of AndroidMgr log items already printed; ShadowLog's list only grows, so each settle
     * prints from this index on.
     */
    private int logsShown;

    @Test
    public void run() throws Exception {
        // Falls back to src/example/studio when -Dstudio.dir is not given.
        launch(new File(System.getProperty("studio.dir", "src/example/studio")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The stack is tested before reading, so once the last activity has finished no further
        // line is read.
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            try {
                line(line);
            } catch (Exception e) {
                // Reflective calls wrap the thrown exception in an InvocationTargetException, so
                // its cause is printed; a failing line is reported and the loop goes on.
                System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        studio.stop();
    }

    /** Serves studioDir on this machine, points the app at it and launches MainActivity as Android does. */
    void launch(File studioDir) throws Exception {
        studio = new StudioServer(studioDir);
        // Set before any app code below runs, so code started by the provider or the activity
        // already finds it.
        System.setProperty("studio.url", studio.url());
        // InitializationProvider runs the androidx.startup initializers as app start would, before
        // any activity exists.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // setup takes the activity through create, start and resume.
        push(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Plays one line, then runs what is due on the main looper. */
    void line(String line) throws Exception {
        try {
            // Splits on runs of whitespace, so "Vibrate   300" gives ["Vibrate", "300"]; a blank
            // line gives [""], which play ignores.
            play(line.trim().split("\\s+"));
        } finally {
            // In finally so that activities started or finished before an exception are still
            // launched or closed.
            settle();
        }
    }

    /**
     * Built-in commands return from the switch; any other first word falls through to the AllEvent
     * lookup below.
     */
    private void play(String[] w) throws Exception {
        // Taken before the switch, so every command acts on the activity in front.
        Activity top = stack.peek().get();
        switch (w[0]) {
            case "": return;
            // Follows Android's order: pause then stop going out, restart then resume coming back.
            case "background": stack.peek().pause().stop(); return;
            case "foreground": stack.peek().restart().resume(); return;
            case "back":
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            case "finish": top.finish(); return;
            case "wait":
                // Advances the looper clock in 100 ms steps with 20 ms of real sleep each, so
                // background threads can progress; "wait 250" idles 100, 100, then 50 ms, and a
                // missing count throws and is printed by run.
                for (long left = Long.parseLong(w[1]); left > 0; left -= 100) {
                    Thread.sleep(20);
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                }
                return;
            case "camera":
            case "gallery":
                // With a path, camera sends the decoded bitmap as the "data" extra and gallery
                // sends a file Uri; without a path data is null and the result is RESULT_CANCELED.
                Intent data = w.length < 2 ? null : w[0].equals("camera")
                        ? new Intent().putExtra("data", BitmapFactory.decodeFile(w[1]))
                        : new Intent().setData(Uri.fromFile(new File(w[1])));
                // receiveResult looks up the request code that pending was started with and
                // delivers the result to top's onActivityResult.
                shadowOf(top).receiveResult(pending, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                return;
            // An absent referrer becomes the empty string; the store is registered before
            // ReferrerHelper starts, so its bind finds the service.
            case "referrer": installStore(w.length > 1 ? w[1] : ""); ReferrerHelper.getInstance().start(top); return;
            case "image": download(w[1]); return;
        }
        // Takes the first public method matching the name and argument count; int parameters are
        // parsed, all others get the raw word, and a wrong type or bad number throws into run's
        // handler.
        for (Method m : AllEvent.class.getMethods()) {
            if (!m.getName().equals(w[0]) || m.getParameterCount() != w.length - 1) continue;
            Object[] args = new Object[w.length - 1];
            for (int i = 0; i < args.length; i++)
                args[i] = m.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(w[i + 1]) : w[i + 1];
            Object result = m.invoke(AllEvent.getInstance(), args);
            // Byte-array results are decoded as an image and its size printed; other non-void
            // results are printed with toString.
            if (result instanceof byte[]) {
                Bitmap image = BitmapFactory.decodeByteArray((byte[]) result, 0, ((byte[]) result).length);
                System.out.println("-> " + ((byte[]) result).length + " bytes, image " + image.getWidth() + "x" + image.getHeight());
            } else if (m.getReturnType() != void.class) {
                System.out.println("-> " + result);
            }
            return;
        }
        System.out.println("? no AllEvent method " + w[0] + " with " + (w.length - 1) + " argument(s)");
    }

    /** Runs what is due; launches the activities that were started; closes the finished ones. */
    private void settle() throws Exception {
        // Idles first so work posted by the line runs before started activities are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each pass handles at most one started intent or one finished activity and idles again,
        // because that can post more work or start more activities; it stops after a pass with no
        // change.
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            changed = false;
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                changed = true;
                ComponentName component = started.getComponent();
                // Only activities of this app's package are built, by class name and with the
                // started intent so getIntent sees it; the current top is paused first.
                if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    stack.peek().pause();
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                    push(Robolectric.buildActivity(type, started).setup());
                } else {
                    pending = started;
                    System.out.println("started: " + started);
                }
            } else if (stack.peek().get().isFinishing()) {
                changed = true;
                // The finished activity is stopped and destroyed and the one beneath resumes; an
                // empty stack ends run's loop.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().resume();
                System.out.println("activity: " + (stack.isEmpty() ? "none" : stack.peek().get().getLocalClassName()));
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Only entries added since the last settle are printed, using logsShown as the start.
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AndroidMgr");
        for (; logsShown < logs.size(); logsShown++) System.out.println("log: " + logs.get(logsShown).msg);
    }

    private void push(ActivityController<? extends Activity> controller) {
        stack.push(controller);
        System.out.println("activity: " + controller.get().getLocalClassName());
    }

    /**
     * Polls for up to 10 s of real time, idling the main looper so the task's result reaches the
     * view, then prints the drawable's size or "none".
     */
    private void download(String url) throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageDownloadTask task = new ImageDownloadTask(view);
        task.execute(url);
        for (long end = System.currentTimeMillis() + 10000; task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("image: " + (view.getDrawable() == null ? "none"
                : view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight()));
    }

    /** Plays the Play Store: installed, its referrer service bound to the stand-in with this referrer. */
    public static void installStore(String referrer) {
        // A package with a service and an intent filter for the bind action must exist so the
        // app's bindService resolves it.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        // Routes bindService for this intent to a GetInstallReferrerService built with the given
        // referrer.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service, new GetInstallReferrerService(referrer));
    }
}
