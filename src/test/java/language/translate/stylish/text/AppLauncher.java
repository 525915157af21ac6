package language.translate.stylish.text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.StandInServer;

/**
 * The start: boots the app under Robolectric (its host here), launches the manifest's launcher
 * activity (or -Dlaunch.activity) with the stand-in server of stubs/ answering the app's web calls
 * (setting translate.host), runs its looper and prints each screen it reaches as a view
 * tree with texts. -Dlaunch.steps takes ';'-separated steps on the screen shown:
 * click:ID (then follows the activity it starts, or goes back with the result of one started
 * for a result), type:ID=TEXT, wait:MS (real time, for the network), restart (the launcher
 * again, with the prefs kept); a dialog on top is printed and clicked too, events the app logs to
 * analytics are printed. Run: mvn -q test-compile exec:exec@launch [-Dlaunch.steps=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private Activity current;
    /** Screens started for a result, under the screen that waits for it, with its request. */
    private final java.util.ArrayDeque<Object[]> waiting = new java.util.ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        String name = System.getProperty("launch.activity", "");
        current = name.isEmpty() ? start(launcherIntent()) : start(new Intent().setClassName(
                RuntimeEnvironment.getApplication(), name));
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            if (step.equals("restart")) {
                current = start(launcherIntent());
            } else if (step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                show(current);
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) find(kv[0])).setText(kv[1]);
                shadowOf(Looper.getMainLooper()).idle();
                show(current);
            } else if (step.startsWith("click:")) {
                View v = find(step.substring(6));
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (!v.isEnabled()) {
                    System.out.println("== " + step.substring(6) + " is disabled: not clicked");
                    continue;
                }
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                follow();
            }
        }
    }

    private static Intent launcherIntent() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(main, 0);
        if (ri == null) throw new AssertionError("no launcher activity in the manifest");
        return main.setClassName(ctx, ri.activityInfo.name);
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName()); // or android:id/NAME
        View v = current.getWindow().getDecorView().findViewById(id);
        android.app.Dialog dialog = dialogOnTop(current);
        if (dialog != null) {
            View inDialog = dialog.findViewById(id);
            if (inDialog != null) v = inDialog;
        }
        if (v == null) throw new AssertionError("no view " + idName + " on " + current.getClass().getName());
        return v;
    }

    /** Dialogs shown before each screen came up: an activity-less dialog shown since is on top of it. */
    private static final java.util.Map<Activity, Integer> dialogsBefore = new java.util.IdentityHashMap<>();

    /** The newest dialog showing on top of the screen: its own, or one with no activity shown since it came up. */
    private static android.app.Dialog dialogOnTop(Activity a) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (!d.isShowing()) continue;
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == a || (!(c instanceof Activity) && i >= dialogsBefore.getOrDefault(a, 0))) return d;
        }
        return null;
    }

    /** Shows the activity that the current one started, else the current one again. */
    private void follow() throws Exception {
        if (current.isFinishing() && !waiting.isEmpty()) {
            Object[] back = waiting.pop();
            Activity finished = current;
            current = (Activity) back[0];
            System.out.println("== back to " + current.getClass().getName() + " with result " + shadowOf(finished).getResultCode());
            shadowOf(current).receiveResult((Intent) back[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            show(current);
            return;
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
        Intent next = nextStarted(current);
        if (forResult != null && forResult.requestCode >= 0 && next != null && next.getComponent() != null) {
            waiting.push(new Object[] {current, forResult.intent});
            current = start(forResult.intent);
            return;
        }
        if (next != null && next.getComponent() == null) {
            System.out.println("== started " + next);
        }
        if (next != null && next.getComponent() != null) {
            current = start(next);
        } else if (current.isFinishing()) {
            System.out.println("== " + current.getClass().getName() + " finished with result " + shadowOf(current).getResultCode());
        } else {
            show(current);
        }
    }

    /** The newest activity started, dropping older starts that nothing followed. */
    private static Intent nextStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
        }
        Intent newest = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        return newest;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int before = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        dialogsBefore.put(a, before);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted(a);
        if (a.isFinishing() && next != null && next.getComponent() != null) {
            System.out.println("== " + cls.getName() + " went on to " + next.getComponent().getClassName());
            return start(next);
        }
        if (a.isFinishing()) {
            System.out.println("== " + cls.getName() + " finished with result " + shadowOf(a).getResultCode());
        } else {
            show(a);
        }
        return a;
    }

    /** Analytics events already printed (the stand-ins write them to the log under "Analytics"). */
    private static int eventsShown;

    private static void show(Activity a) {
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> events = org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics");
        for (; eventsShown < events.size(); eventsShown++) {
            System.out.println("== log Analytics: " + events.get(eventsShown).msg);
        }
        System.out.println("== screen " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        dump(a, root, "");
        android.app.Dialog dialog = dialogOnTop(a);
        if (dialog != null) {
            System.out.println("== dialog on top");
            dump(a, dialog.getWindow().getDecorView(), "");
        }
    }

    private static void dump(Activity a, View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " #" + a.getResources().getResourceEntryName(v.getId())
                : v.getId() > 0 && (v.getId() >>> 24) == 0x01 ? " #" + a.getResources().getResourceName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(a, g.getChildAt(i), indent + "  ");
        }
    }
}
