package com.melnolor.wisdomboiler;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boilerserver.BoilerServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: the app runs as on the phone stand-in (PhoneApp, robolectric.properties), against
 * the backend stand-in; these open screens, wait for the server's answers and read what they show.
 */
public final class Screens {
    private Screens() {
    }

    /** Fresh server tables and an empty store, as after a new install. */
    public static void freshStart() throws Exception {
        BoilerServer.reset();
        MMKV.defaultMMKV().edit().clear().commit();
    }

    /** The server's tables loaded again from its data file as changed by change. */
    public static void serverData(Consumer<JsonObject> change) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("boiler.server.data", file.getPath());
        try {
            BoilerServer.reset();
        } finally {
            System.clearProperty("boiler.server.data");
        }
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, with short real pauses for the io threads, until cond holds. */
    public static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The next screen that the activity started, once it has started one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(toast()));
    }

    /** Sends a request as the app does and waits for its answer; a fault fails the test. */
    public static HttpResponse call(Consumer<OnSuccessAndFaultSub> request) throws Exception {
        HttpResponse[] answer = new HttpResponse[1];
        request.accept(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                answer[0] = response;
            }

            @Override
            public void onFault(String message) {
                fail(message);
            }
        }));
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Every text shown under v, in order. */
    public static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
