package com.dradafen.radar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.config.UDPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): does the host's part and no more. It starts the app as Android does (the manifest's
 * Application, then the launcher activity by the launcher intent), lets the main looper run, starts the activities
 * the app asks for, prints the screen that shows and saves a PNG of it under target/. Steps come from the system
 * property "steps", separated by ";": "tap:ID_NAME", "tap:TEXT", "hold:ID_NAME" (a long press), "type:ID_NAME=TEXT", "back", "wait:MS",
 * "open:PATH" (the user opens that file with the app, as from a file manager), "start:CLASS" (a registered activity by
 * explicit intent, full or manifest-relative class name, e.g. "start:.activity.LoginActivity"). An activity started
 * for a result hands its result back to the one that started it when it finishes, as Android does. The user
 * allows the permissions the app asks for. Stand-in devices (and wired gateways) come from the file that -Dstandin.devices
 * names; the app's UDP query goes to 127.0.0.1 (its setting UDPManager.SETTING_BROADCAST_ADDRESS).
 * Not named *Test, so the suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each activity started for a result: the activity that asked for it, and the intent it asked with. */
    private final Map<Activity, Activity> starters = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private int shot;

    @Test
    public void start() throws Exception {
        // the user answers Android's permission requests with "allow"
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // the LAN this phone is on is this machine: the gateways' UDP query goes to loopback, where the stand-in answers
        SPUtil.putSetting(UDPManager.SETTING_BROADCAST_ADDRESS, "127.0.0.1");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launch);
        settle(1000);
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            run(step);
            print(step);
        }
    }

    private void run(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) dialog.onBackPressed();
            else if (top() != null) top().onBackPressed();
            settle(500);
        } else if (step.startsWith("open:")) {
            // the user opens a file with the app (e.g. a backup from a file manager)
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                    android.net.Uri.fromFile(new File(step.substring(5))), "application/json");
            android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
            view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            ActivityController<? extends Activity> running = null;
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get().getClass().getName().equals(target.activityInfo.name)) running = controller;
            }
            if (running != null) running.newIntent(view);
            else launch(view);
            settle(1000);
        } else if (step.startsWith("start:")) {
            // a registered activity that the user (or another app) starts by explicit intent
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            String name = step.substring(6);
            Intent start = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0) == null) {
                throw new IllegalArgumentException("no registered activity " + name);
            }
            launch(start);
            settle(1000);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View view = find(kv[0]);
            // a compound field (e.g. SuperEditText) holds its text box as its first child
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof EditText) view = ((ViewGroup) view).getChildAt(0);
            if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + kv[0]);
            ((EditText) view).setText(kv[1]);
            settle(100);
        } else if (step.startsWith("tap:") || step.startsWith("hold:")) {
            View view = find(step.substring(step.indexOf(':') + 1));
            if (view == null) throw new IllegalArgumentException("nothing to tap: " + step);
            // a row's text is not clickable itself: the tap lands on the row that holds it
            while (!view.isClickable() && !view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (step.startsWith("hold:")) view.performLongClick();
            else view.performClick();
            settle(500);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Runs the main looper for the given time (as long on the wall clock), starting each activity the app asks for and dropping finished ones. */
    private void settle(long millis) throws Exception {
        for (long left = millis; ; left -= 100) {
            // the looper's clock keeps pace with the wall clock, so that the app's own threads (UDP, database) run alongside
            Thread.sleep(Math.min(100, Math.max(left, 0)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, Math.max(left, 0))));
            Activity top = top();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // every start is also listed with its request code (-1 unless started for a result)
            ShadowActivity.IntentForResult asked = next == null || top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (next != null) launch(next);
            if (asked != null && asked.intent == next && asked.requestCode >= 0 && next.getComponent() != null) {
                starters.put(top(), top);
                requests.put(top(), next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity finished = stack.get(i).get();
                if (finished.isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart();
                    // the result goes to the activity that asked for it (and on to its fragment), before it resumes
                    Activity starter = starters.remove(finished);
                    Intent request = requests.remove(finished);
                    if (starter != null && !starter.isDestroyed()) {
                        shadowOf(starter).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
                }
            }
            if (left <= 0 && next == null) return;
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            // e.g. the system settings or a browser: no part of this app, so nothing to start here
            System.out.println("(the app asked for an outside activity: " + intent + ")");
            return;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        try { // popup windows (menus) that show, topmost first
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : new ArrayList<>((List<?>) views.get(global))) {
                if (view.getClass().getName().contains("PopupDecorView") && ((View) view).isShown()) roots.add(0, (View) view);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Dialog dialog = topDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** A visible view by id name, else by its text. */
    private View find(String key) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            View view = id == 0 ? null : findShown(root, id, null);
            if (view != null) return view;
            view = findShown(root, 0, key);
            if (view != null) return view;
        }
        return null;
    }

    /** The first shown view with this id (a row's view ids repeat), or with this text when id is 0. */
    private View findShown(View view, int id, String text) {
        if (!view.isShown()) return null;
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(String title) throws Exception {
        System.out.println("==== screen after: " + title + " ====");
        Activity top = top();
        System.out.println("activity: " + (top == null ? "(none: the app closed)" : top.getClass().getName()));
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) System.out.println("dialog or popup:");
            dump(roots.get(i), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (top != null) save(roots);
    }

    private void dump(View view, String indent) {
        if (!view.isShown()) return;
        String id = "";
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private void save(List<View> roots) throws Exception {
        View base = roots.get(roots.size() - 1);
        if (base.getWidth() == 0 || base.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screen-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
