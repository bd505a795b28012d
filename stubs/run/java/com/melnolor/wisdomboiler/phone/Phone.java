/*
 * Stand-in for the phone's screen and touch: starts the backend stand-in, opens the app under
 * Robolectric from the manifest's launcher activity, prints the screen as text and takes typed
 * lines from standard input (type, tap, row, pull, back, wait, start, show, quit). Run: mvn -B -q test-compile exec:java
 */
package com.melnolor.wisdomboiler.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolor.wisdomboiler.netapi.URLConstant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class Phone {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the backend stand-in and points the app at it. */
    static void startServerAndPointApp() {
        int port = boilerserver.BoilerServer.start();
        URLConstant.BASE_URL = "http://127.0.0.1:" + port + "/boiler/";
    }

    /** An open activity, who started it, and with which intent and request code. */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Entry caller;
        Intent intent;
        int requestCode;
        boolean stopped;
    }

    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()), null, -1);
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) {
                continue;
            }
            if (w[0].equals("quit")) {
                break;
            }
            try {
                command(w);
                settle();
            } catch (Throwable t) {
                report(t);
            }
            show();
        }
        if (stack.isEmpty()) {
            System.out.println("(the app is closed)");
        }
    }

    /** The error, with where it came from in the app. */
    private static void report(Throwable t) {
        System.out.println("! " + t);
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c != t) {
                System.out.println("  caused by " + c);
            }
            for (StackTraceElement at : c.getStackTrace()) {
                if (at.getClassName().startsWith("com.melnolor.wisdomboiler") && !at.getClassName().contains(".phone.")) {
                    System.out.println("    at " + at);
                    break;
                }
            }
        }
    }

    private void command(String[] w) throws Exception {
        switch (w[0]) {
            case "type": {
                TextView field = (TextView) need(byId(w[1]), w[1]);
                field.requestFocus();
                // The text is set in one step, so text watchers see a single change and no key
                // events are sent, unlike typing on a phone, which changes the text one key at a
                // time; a field that is not editable takes the text as well.
                field.setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "tap":
                tap(need(w.length > 2 ? byText(w[1] + " " + w[2]) : find(w[1]), w[1]));
                break;
            case "row":
                row(w.length > 2 ? need(byId(w[1]), w[1]) : topList(), Integer.parseInt(w[w.length - 1]));
                break;
            case "pull": {
                // pull [<id>] [down|up|left|right]: a finger drawn from the middle of the view (or of the
                // screen) a third of its size down (or up, left, right): refresh, load more, rating
                boolean named = w.length > 1 && !w[1].matches("down|up|left|right");
                View v = named ? need(byId(w[1]), w[1]) : roots().get(roots().size() - 1);
                String way = w.length > (named ? 2 : 1) ? w[named ? 2 : 1] : "down";
                float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
                float dx = (way.equals("right") ? 1 : way.equals("left") ? -1 : 0) * v.getWidth() / 3f;
                float dy = (way.equals("down") ? 1 : way.equals("up") ? -1 : 0) * v.getHeight() / 3f;
                long t = SystemClock.uptimeMillis();
                for (int i = 0; i <= 10; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, x + dx * i / 10, y + dy * i / 10, 0);
                    v.dispatchTouchEvent(e);
                    e.recycle();
                }
                break;
            }
            case "back": {
                List<View> roots = roots();
                View root = roots.get(roots.size() - 1);
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait":
                // the main looper's clock moves on, and io threads get real time to answer
                for (long left = Long.parseLong(w[1]); left > 0; left -= 50) {
                    long step = Math.min(50, left);
                    Thread.sleep(step);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                    for (View root : roots()) {
                        frame(root);
                    }
                    settle();
                }
                break;
            case "start": {
                // start <Activity> [key=value ...]: a registered screen started as Android's activity manager
                // would, over the current one; a simple name is one of ui.activity, each key=value a String extra
                Context app = RuntimeEnvironment.getApplication();
                Intent intent = new Intent().setClassName(app.getPackageName(),
                        w[1].contains(".") ? w[1] : "com.melnolor.wisdomboiler.ui.activity." + w[1]);
                if (app.getPackageManager().resolveActivity(intent, 0) == null) {
                    throw new ActivityNotFoundException("not registered: " + intent.getComponent().getClassName());
                }
                for (String extra : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                    int eq = extra.indexOf('=');
                    intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
                }
                launch(intent, null, -1);
                break;
            }
            case "show":
                break;
            default:
                System.out.println("? type <id> <text> | tap [<id>/]<id|text> | row [<list-id>] <n> | pull [<id>] [down|up|left|right] | back | wait <ms> | start <Activity> [key=value ...] | show | quit");
        }
    }

    /** What drawing a frame does for scrolling views: they move on with their scroller (e.g. a ViewPager's page change). */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    // ---- activities: the started intents are launched here, with a back stack and results

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void launch(Intent intent, Entry caller, int requestCode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            cn = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        // An intent that resolves to no activity, or to another package's, is only printed and the
        // current screen stays, so the app gets no ActivityNotFoundException; on Android,
        // startActivity would throw that exception in the first case and open the other app in the
        // second.
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("(outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        Entry below = top();
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = requestCode;
        try {
            e.controller = Robolectric.buildActivity(cls, new Intent(intent).setComponent(cn)).setup();
        } catch (RuntimeException t) {
            report(t);
            if (below != null && !below.stopped) {
                below.controller.resume();
            }
            return;
        }
        e.activity = e.controller.get();
        stack.add(e);
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Runs what is due on the main looper, then launches started activities and closes finished ones. */
    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean started = startPending();
            if (!closeFinished() && !started) {
                return;
            }
        }
    }

    private boolean startPending() throws Exception {
        // Only the top activity's started intents are read, so a start made by an activity lower
        // in the stack is not launched while that activity is covered, unlike Android, which
        // starts it whichever activity asked.
        Entry caller = top();
        if (caller == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(caller.activity);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
            started.add(0, r); // the most recent comes first
        }
        while (shadow.getNextStartedActivity() != null) {
            // the same starts, also kept in this list
        }
        for (ShadowActivity.IntentForResult r : started) {
            launch(r.intent, caller, r.requestCode);
        }
        return !started.isEmpty();
    }

    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing() && !e.activity.isDestroyed()) {
                continue;
            }
            changed = true;
            boolean wasTop = e == top();
            stack.remove(i);
            if (!e.stopped) {
                e.controller.pause();
            }
            if (e.requestCode >= 0 && stack.contains(e.caller)) {
                ShadowActivity child = shadowOf(e.activity);
                shadowOf(e.caller.activity).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
            }
            Entry back = top();
            if (wasTop && back != null && back.stopped && !back.activity.isFinishing()) {
                back.controller.restart().resume().visible();
                back.stopped = false;
            }
            if (!e.activity.isDestroyed()) {
                if (!e.stopped) {
                    e.controller.stop();
                }
                e.controller.destroy();
            }
        }
        return changed;
    }

    // ---- the screen: the top activity's window and the dialogs and popups above it

    private List<View> roots() {
        Activity top = top().activity;
        View decor = top.getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root == decor || !root.isShown()) {
                continue;
            }
            Activity owner = owner(root);
            boolean otherDecor = false;
            for (Entry e : stack) {
                otherDecor |= e.activity.getWindow().peekDecorView() == root;
            }
            if (!otherDecor && (owner == null || owner == top)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().peekDecorView() == root) {
                return d;
            }
        }
        return null;
    }

    private static Activity owner(View root) {
        Dialog d = dialogOf(root);
        Context c = d != null ? d.getContext() : root.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private void show() {
        if (stack.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(top().activity.getClass().getSimpleName()).append("   [");
        for (Entry e : stack) {
            sb.append(e == stack.get(0) ? "" : " > ").append(e.activity.getClass().getSimpleName());
        }
        sb.append("]\n");
        List<View> roots = roots();
        for (View root : roots) {
            if (root != roots.get(0)) {
                Dialog d = dialogOf(root);
                CharSequence title = d == null ? null : shadowOf(d).getTitle();
                sb.append("-- ").append(d == null ? "popup" : "dialog")
                        .append(title == null || title.length() == 0 ? "" : " \"" + title + "\"").append('\n');
            }
            dump(root, "  ", sb);
        }
        if (ShadowToast.shownToastCount() > 0) {
            boolean fresh = ShadowToast.shownToastCount() > toastsSeen;
            sb.append(fresh ? "toast: \"" : "(last toast: \"").append(ShadowToast.getTextOfLatestToast())
                    .append(fresh ? "\"\n" : "\")\n");
            toastsSeen = ShadowToast.shownToastCount();
        }
        System.out.print(sb);
        System.out.flush();
    }

    /** Shown, and not beside its parent's window (as the other pages of a ViewPager are). */
    private static boolean shown(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (!(v.getParent() instanceof ViewGroup) || v.getWidth() == 0) {
            return true;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        return v.getRight() > parent.getScrollX() && v.getLeft() < parent.getScrollX() + parent.getWidth();
    }

    private void dump(View v, String indent, StringBuilder sb) {
        if (!shown(v)) {
            return;
        }
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) v;
            String id = appId(v);
            sb.append(indent).append(id == null ? "" : id + " ").append(kind(v)).append('\n');
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                StringBuilder row = new StringBuilder();
                flat(child, row);
                sb.append(indent).append("  row ").append(position(list, child)).append(':').append(row).append('\n');
            }
            return;
        }
        String d = describe(v);
        if (d != null) {
            sb.append(indent).append(d).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent, sb);
            }
        }
    }

    private void flat(View v, StringBuilder row) {
        if (!shown(v)) {
            return;
        }
        String d = describe(v);
        if (d != null) {
            row.append(row.length() == 0 ? " " : " | ").append(d);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                flat(((ViewGroup) v).getChildAt(i), row);
            }
        }
    }

    private static int position(ViewGroup list, View child) {
        return list instanceof AdapterView ? ((AdapterView<?>) list).getPositionForView(child)
                : ((RecyclerView) list).getChildAdapterPosition(child);
    }

    /** "id Kind "text"" for views that have an id of the app, text or a hint; null for plain layout. */
    private static String describe(View v) {
        String text = null;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getText().length() > 0) {
                text = quote(tv.getText());
            } else if (tv.getHint() != null) {
                text = "\"\" hint " + quote(tv.getHint());
            } else if (v instanceof EditText) {
                text = "\"\"";
            }
            if (v instanceof CompoundButton) {
                text = (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") + (text == null ? "" : " " + text);
            }
        }
        String id = appId(v);
        if (text == null && (id == null || (v instanceof ViewGroup && !v.isClickable()))) {
            return null;
        }
        return (id == null ? "" : id + " ") + kind(v) + (text == null ? "" : " " + text);
    }

    private static String quote(CharSequence s) {
        return "\"" + s.toString().replace("\n", "\\n") + "\"";
    }

    /** The class name, with the framework kind it extends when it is the app's own or a library's. */
    private static String kind(View v) {
        String kind = v.getClass().getSimpleName();
        Class<?> c = v.getClass();
        while (!c.getName().startsWith("android.widget.") && !c.getName().startsWith("android.view.")) {
            c = c.getSuperclass();
        }
        return c == v.getClass() || kind.equals("AppCompat" + c.getSimpleName()) ? c.getSimpleName()
                : kind + "(" + c.getSimpleName() + ")";
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String appId(View v) {
        try {
            return v.getId() == View.NO_ID || v.getResources().getResourcePackageName(v.getId()).equals("android")
                    ? null : idName(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- touch

    private interface Match {
        boolean at(View v);
    }

    /** The first shown view that matches, from the topmost window down. */
    private View search(Match m) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = search(roots.get(i), m);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View search(View v, Match m) {
        if (!shown(v)) {
            return null;
        }
        if (m.at(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), m);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View byId(String name) {
        return search(v -> name.equals(idName(v)));
    }

    private View byText(String text) {
        View v = search(x -> x instanceof TextView && ((TextView) x).getText().toString().trim().equals(text));
        return v != null ? v : search(x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
    }

    private View find(String idOrText) {
        int slash = idOrText.indexOf('/');
        View in = slash > 0 ? byId(idOrText.substring(0, slash)) : null;
        if (in != null) { // <id>/<id|text>: the first match inside the view called <id>
            String name = idOrText.substring(slash + 1);
            return search(in, x -> name.equals(idName(x)) || x instanceof TextView && ((TextView) x).getText().toString().trim().equals(name));
        }
        View v = byId(idOrText);
        return v != null ? v : byText(idOrText);
    }

    private static View need(View v, String what) {
        if (v == null) {
            throw new IllegalArgumentException("nothing shown is called " + what);
        }
        return v;
    }

    private View topList() {
        return need(search(v -> v instanceof AdapterView || v instanceof RecyclerView), "a list");
    }

    /** Clicks the view, or the nearest clickable view or list row around it. */
    private static void tap(View v) {
        // A tap is a performClick on the matched view or its nearest clickable ancestor, with no
        // MotionEvent, so touch listeners and pressed states never see it, unlike a finger on a
        // real screen.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() || p.hasOnClickListeners()) {
                p.performClick();
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    private void row(View list, int n) throws Exception {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            // Both kinds of list are scrolled to the row in code and clicked with performItemClick
            // or performClick rather than a touch, so touch listeners on the row do not run as
            // they would on a phone.
            av.setSelection(n);
            settle();
            View child = av.getChildAt(n - av.getFirstVisiblePosition());
            av.performItemClick(child, n, av.getItemIdAtPosition(n));
        } else {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            settle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            View item = need(holder == null ? null : holder.itemView, "row " + n);
            if (item.hasOnClickListeners() || item.isClickable()) {
                item.performClick();
            } else {
                tap(need(search(item, x -> x.hasOnClickListeners()), "a tappable view in row " + n));
            }
        }
    }
}
