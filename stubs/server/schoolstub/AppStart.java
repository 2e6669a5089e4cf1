// Stands in for the Android host (a device and its launcher), under Robolectric: starts the stub school server, points the
// app's hosts at it, launches the manifest's launcher activity, lets the splash delay pass and prints the screen that shows
// with its visible texts. Steps given as -Dstart.do="type schoolcode demo; click signin; nav attendance; back" run one by
// one, each followed by the screen it leads to. The tests drive the app through the same methods.
package schoolstub;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovo.coolguru.Utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static SchoolServer server;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    private android.graphics.Bitmap frame;
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    @Test
    public void start() {
        launch();
        for (String step : System.getProperty("start.do", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                step(step.trim());
            }
        }
    }

    /** Starts the school server once per JVM and points the app's hosts at it. */
    public static String serve() {
        if (server == null) server = SchoolServer.start(0);
        AppConfig.DirectoryUrl = AppConfig.LocalBaseUrl = AppConfig.DirectionsUrl = server.url();
        AppConfig.PubnubOrigin = server.url().replace("http://", "");
        AppConfig.BaseUrl = server.url() + "/"; // the code appends "coolgmapp/..." to it
        // a device tells a spinner's listener of setSelection after layout, not at once with whatever listener is set then
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        return server.url();
    }

    /** What a device does on a tap of the app's icon. */
    public Activity launch() {
        serve();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launcher);
    }

    /** Starts one screen with its intent, as the system would, and waits for what it leads to. */
    public Activity open(Intent intent) {
        serve();
        // Providers are created only when the first screen opens, after the application object
        // exists, whereas a device creates them before Application.onCreate.
        if (screens.isEmpty()) providers();
        push(intent);
        settle(2500);
        print();
        return current();
    }

    /** What a device does when the app's process starts: creates the manifest's content providers (e.g. Picasso's). */
    @SuppressWarnings("unchecked")
    private static void providers() {
        try {
            android.content.pm.PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            if (pi.providers != null) for (android.content.pm.ProviderInfo p : pi.providers)
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name)).create(p);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through the teacher login screen, as a user would from the start; returns the screen it leads to. */
    public Activity signIn(String user, String password) {
        launch();
        for (String step : new String[]{"type schoolcode demo", "type emailid " + user, "type password " + password, "click signin"}) {
            step(step);
        }
        waitFor(5000, () -> current().getClass().getSimpleName().equals("MainActivity"));
        return current();
    }

    public void step(String line) {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "click": view(w.length > 2 ? w[1] + " " + w[2] : w[1]).performClick(); break;
            case "tap": tap(view(w.length > 2 ? w[1] + " " + w[2] : w[1])); break;
            case "pull": pull(view(w[1])); break;
            case "nav": nav(w[1]); break;
            case "back": current().onBackPressed(); break;
            case "wait": break;
            default: throw new IllegalArgumentException("steps: type ID TEXT | click ID|TEXT | tap ID|TEXT | pull ID | nav MENU_ID | back | wait");
        }
        settle(w[0].equals("wait") ? Long.parseLong(w[1]) : 1500);
        print();
    }

    /** A finger's tap (down, up) at the view's centre, dispatched from its window: what list rows that read touches need. */
    public void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Pull-to-refresh on the swipe layout holding v: what the layout does once a finger's pull passes its threshold (the
     * spinner animation that ends a real drag doesn't run here): it shows the spinner and calls its refresh listener.
     */
    public void pull(View v) {
        while (!(v instanceof android.support.v4.widget.SwipeRefreshLayout)) v = (View) v.getParent();
        try {
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout) v).setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return screens.peek().get();
    }

    /** A drawer item, chosen as a tap on it would. */
    public void nav(String id) {
        NavigationView drawer = find(current().getWindow().getDecorView(), NavigationView.class);
        drawer.getMenu().performIdentifierAction(id(id), 0);
    }

    /** A view of the current screen by its id name, else by its text. */
    public View view(String name) {
        View root = current().getWindow().getDecorView();
        int id = id(name);
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) v = byText(root, name);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
        return v;
    }

    public int id(String name) {
        return current().getResources().getIdentifier(name, "id", current().getPackageName());
    }

    /** Runs the main looper (clock included) and the app's background work for up to ms, or until done says so. */
    public boolean waitFor(long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the app's clock 50 ms while the loop's limit is counted in wall
            // time, so the two clocks drift apart, unlike on a device.
            shadowOf(getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            frame();
            follow();
            if (done != null && done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done == null;
    }

    /** Draws the screen, as a device does each frame: smooth scrolls (tab switches) and view animations only move on when drawn. */
    private void frame() {
        View d = current().getWindow().getDecorView();
        if (d.getWidth() == 0 || d.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != d.getWidth() || frame.getHeight() != d.getHeight()) {
            frame = android.graphics.Bitmap.createBitmap(d.getWidth(), d.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        d.draw(new android.graphics.Canvas(frame));
    }

    public void settle(long ms) {
        waitFor(ms, null);
    }

    /** The screen's visible texts, one per line, with their view ids. */
    public String texts() {
        StringBuilder b = new StringBuilder();
        collect(current().getWindow().getDecorView(), b);
        return b.toString();
    }

    public void print() {
        System.out.println("== " + current().getClass().getSimpleName());
        System.out.print(texts());
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("  toast: " + toast);
    }

    private void push(Intent intent) {
        intents.push(intent);
        // The screen underneath is not paused or stopped, as it would be on a device, so it stays
        // resumed while the new one runs.
        screens.push(Robolectric.buildActivity(classOf(intent), intent).setup());
    }

    /** Starts what the current screen started and drops screens that finished, handing on their result. */
    private void follow() {
        Intent next = shadowOf(current()).getNextStartedActivity();
        while (next != null) {
            String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (asked != null) { // the user allows what the app asks for
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                System.out.println("  (allowed: " + String.join(", ", asked) + ")");
            } else if (next.getComponent() == null) {
                System.out.println("  (left to the device: " + next.getAction() + ")");
            } else {
                push(next);
            }
            next = shadowOf(current()).getNextStartedActivity();
        }
        // services the app starts run (created once, then told each start) until the app stops them
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<?> c = services.get(s.getComponent().getClassName());
            if (c == null) services.put(s.getComponent().getClassName(), c = Robolectric.buildService(classOf(s), s).create());
            // The start id is always 1 here, where a device gives each start of a running service
            // the next number.
            c.startCommand(0, 1);
        }
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            ServiceController<?> c = services.remove(s.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        // The first screen is never dropped, even when it finishes, where a device would close it
        // and return to the launcher.
        while (screens.size() > 1 && current().isFinishing()) {
            Activity done = current();
            Intent started = intents.pop();
            screens.pop().pause().stop().destroy();
            try {
                shadowOf(current()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand on
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> classOf(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void collect(View v, StringBuilder b) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                b.append("  ").append(name(v)).append(": ").append(s.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noName) {
            return "-";
        }
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
