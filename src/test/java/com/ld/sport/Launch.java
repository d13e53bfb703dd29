package com.ld.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import com.ld.sport.ui.utils.AppSPUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import platform.PlatformServer;

/**
 * The start command (not part of the normal suite: its name matches no surefire include):
 *   mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=NATIVE
 *       [-Dlaunch.account=player01 -Dlaunch.password=player123]
 * Starts the platform stand-in (stubs/platform) on 127.0.0.1, points the app's line list (sport.lines) and
 * its IP lookup (sport.ipLookup, GET /ip) at it,
 * starts MyApplication and the launcher SplashActivity, runs the main looper until the splash hands over, and
 * prints the Activity in front with its visible texts. Given an account and password it types them into
 * LoginActivity and taps its button. With native graphics it writes a PNG (-Dlaunch.png, default target/launch.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Launch {
    static PlatformServer server;

    /** Starts the stand-in once per JVM and points the app's lines at it, before the app reads them. */
    public static PlatformServer server() throws Exception {
        if (server == null) {
            server = PlatformServer.start();
            String fbImSort = System.getProperty("launch.fbImSort"); // e.g. im_sb1: the sports tab shows the IM sportsbook
            if (fbImSort != null) {
                com.google.gson.JsonObject hotline = server.data("GET /notice/queryHotline");
                hotline.addProperty("fbImSort", fbImSort);
                server.answer("GET /notice/queryHotline", 200, "success", hotline);
            }
            System.setProperty("sport.lines", server.baseUrl());
            System.setProperty("sport.ipLookup", server.baseUrl() + "/ip");
        }
        return server;
    }

    /** The stand-in back at its seed, no settings and an empty bet slip kept from a test before: where each test starts. */
    static PlatformServer fresh() throws Exception {
        PlatformServer server = server();
        AppSPUtils.getInstance().clear();
        com.ld.sport.config.Constants.betList.clear(); // the slip the process keeps (a parlay pick leaves it on its parlay tab)
        com.ld.sport.config.Constants.isFbBetParlay = false;
        com.ld.sport.config.Constants.fbCollection.clear(); // the matches a test starred: the favourites
        com.ld.sport.config.Constants.fbChampionCollection.clear();
        com.ld.sport.config.Constants.imCollection.clear();
        com.ld.sport.config.Constants.imChampionCollection.clear();
        com.ld.sport.config.Constant.CURRENCY_TYPE = ""; // the wallet chosen in a test before is forgotten: the main wallet
        com.ld.sport.config.Constants.isShoConnectRecharge = false; // the deposit offer after log in, once a process
        AppSPUtils.getInstance().put("important_reminder", PlatformServer.now()); // the hotline's lines, seen today
        server.reset();
        return server;
    }

    /** The job test classes' start and end of each test: Launch.fresh() before, the Activities started closed after. */
    public abstract static class Jobs {
        protected PlatformServer server;
        /** A match detail a test opened: left by its back button, as a user leaves it (it lets go of its events then). */
        protected Activity detail;

        @Before
        public void fresh() throws Exception {
            server = Launch.fresh();
        }

        @After
        public void leave() throws Exception {
            if (detail != null && !detail.isFinishing()) detail.findViewById(R.id.back_prant).performClick();
            closeAll();
        }
    }

    /** Jobs on the IM sportsbook: each starts from the stand-in with the IM order (ImJobsTest.imOrder()). */
    public abstract static class ImJobs extends Jobs {
        @Override
        public void fresh() throws Exception {
            server = ImJobsTest.imOrder();
        }
    }

    @Test
    public void launch() throws Exception {
        server();
        Activity front = run(launcher(), Duration.ofSeconds(60));
        String account = System.getProperty("launch.account");
        if (account != null && front.getClass().getSimpleName().equals("LoginActivity")) {
            front = logIn(front, account, System.getProperty("launch.password", ""), Duration.ofSeconds(30));
        }
        // -Dlaunch.tap=ll_me,ll_setting: taps these views (by id name) in turn before the screenshot, e.g. a tab
        for (String name : System.getProperty("launch.tap", "").split(",")) {
            if (name.isEmpty()) continue;
            front = open(front, front.getResources().getIdentifier(name, "id", front.getPackageName()));
        }
        System.out.println("In front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        dump(root, "");
        screenshot(root);
    }

    /** The Activities started so far, to destroy each one that finishes, as the system does. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The launcher Activity as the manifest names it. */
    static Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return start(main);
    }

    /**
     * Runs the main looper in step with real time (the network answers on other threads), starting each Activity
     * the one in front asks for, until nothing new has started for a while or the time is up; returns the front one.
     */
    static Activity run(Activity front, Duration limit) throws InterruptedException {
        // MyApplication's CrashHandler ends the process on an uncaught exception: here it fails the run instead
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        long end = System.currentTimeMillis() + limit.toMillis();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : started) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
            if (next != null && next.getComponent() != null) {
                front = start(next);
                quietSince = System.currentTimeMillis();
            } else if (front.isFinishing() && System.currentTimeMillis() - quietSince > 15000) {
                break;
            } else if (!front.isFinishing() && System.currentTimeMillis() - quietSince > 8000
                    && !front.getClass().getSimpleName().equals("SplashActivity")) {
                break;
            }
            Thread.sleep(100);
        }
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
        return front;
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys the Activities still alive, as leaving the app does (they hold EventBus registrations). */
    static void closeAll() {
        for (ActivityController<? extends Activity> c : started) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
        // the FB session the process kept (SplashActivity goes straight to MainActivity while it holds a token)
        com.ld.sport.config.Constants.fbToken = "";
        com.ld.sport.config.Constants.fbApiServerAddress = "";
    }

    /** Types the account and password into LoginActivity, taps its button and runs on. */
    static Activity logIn(Activity login, String account, String password, Duration limit) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return run(login, limit);
    }

    // The taps a job test makes, from the launcher as a user does

    /** Starts from the launcher and runs until the start has settled (LoginActivity on a first start). */
    static Activity start() throws Exception {
        return run(launcher(), Duration.ofSeconds(60));
    }

    /** From the launcher, logs the seed player in; answers MainActivity. */
    static Activity mainAsPlayer() throws Exception {
        Activity main = logIn(start(), "player01", "player123", Duration.ofSeconds(30));
        if (!main.getClass().getSimpleName().equals("MainActivity")) throw new AssertionError("in front: " + main);
        return main;
    }

    /** Taps the view and runs on until the Activity it opens has settled; returns the one in front. */
    static Activity open(Activity from, int id) throws InterruptedException {
        click(from.findViewById(id));
        return run(from, Duration.ofSeconds(30));
    }

    /** A tap as a user makes it: not within the app's double-tap guard (NoDoubleClickUtils) of the last one. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(400);
        if (!view.performClick()) throw new AssertionError("no click listener on " + view);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper in step with real time (the answers come on other threads) until the condition holds. */
    static boolean waitFor(java.util.function.BooleanSupplier condition, Duration limit) throws InterruptedException {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    static void idle(Duration time) throws InterruptedException {
        waitFor(() -> false, time);
    }

    /** The visible texts under a view, one a line, as dump() prints them. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.append(texts(g.getChildAt(i)));
        }
        return out.toString();
    }

    /** The view with the id in the innermost row under root whose visible texts hold text (a list row's own view). */
    static View inRow(View root, String text, int id) {
        if (!(root instanceof ViewGroup) || !texts(root).contains(text) || root.findViewById(id) == null) return null;
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            View found = inRow(g.getChildAt(i), text, id);
            if (found != null) return found;
        }
        return root.findViewById(id);
    }

    /** The first view under root with the id (any, where 0) whose visible texts hold text. */
    static View view(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = view(g.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible TextView under root whose text is exactly text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void screenshot(View root) throws Exception {
        GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
        if (mode != GraphicsMode.Mode.NATIVE) {
            System.out.println("No screenshot: graphics mode " + mode + " (add -Drobolectric.graphicsMode=NATIVE)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("launch.png", "target/launch.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
