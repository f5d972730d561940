package standin;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.talrevo.base.data.YConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner, outside the test suite (README: "Start"). Starts the stand-in server, runs an
 * activity under Robolectric (-Dstart.activity, else the manifest's launcher), clicks the view ids
 * of -Dstart.clicks in turn (following the activities of the app and the services that each click
 * starts; another intent is printed and not opened), and after each
 * step prints the activity, its visible texts and the last toast, and saves a PNG of the screen
 * (with its dialog) under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.ShadowEmptyFlipper.class)
public class StartApp {
    /** Robolectric's own showNext divides by the child count, so an empty ticker would crash the run. */
    @Implements(ViewAnimator.class)
    public static class ShadowEmptyFlipper extends ShadowViewAnimator {
        @RealObject
        ViewAnimator view;

        @Implementation
        @Override
        protected void showNext() {
            if (view.getChildCount() > 0) super.showNext();
        }
    }

    @Test
    public void start() throws Exception {
        // The Application read the base URL when it started (the crash reporter's host): the server takes its port.
        StandInServer server = StandInServer.start(URI.create(YConfig.getInstance().getBaseUrl()).getPort(), StandInServer.DATA.resolve("files"));
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = open(intent);
        report(0, "start", activity);
        String[] clicks = System.getProperty("start.clicks", "").split(",");
        for (int i = 0; i < clicks.length; i++) {
            if (clicks[i].isBlank()) continue;
            String id = clicks[i].trim();
            View view = find(activity, id);
            if (view == null) throw new IllegalArgumentException("no view " + id + " on " + activity.getClass().getName());
            view.performClick();
            settle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) open(next);
                else System.out.println("   not opened (no activity of the app): " + next);
            }
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create().startCommand(0, 1);
            }
            activity = back();
            report(i + 1, "click " + id, activity);
        }
        server.stop();
    }

    /** The activities opened so far, the latest last. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** Destroys the activities that finished, as Android does, and gives the latest one left. */
    private static Activity back() {
        opened.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null);
        return opened.get(opened.size() - 1).get();
    }

    /** Lets the main looper run the answers that come back from the server, and 3 s of animations and timers. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static View find(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(res) : null;
        return view != null ? view : activity.findViewById(res);
    }

    private static void report(int step, String what, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("== " + what + ": " + activity.getClass().getName());
        System.out.println("   texts: " + texts);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        View toastView = toast == null ? null : toast.getView(); // utilcode's ToastUtils shows its text in a view of its own
        CharSequence toastText = toastView == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toastView.findViewById(android.R.id.message)).getText();
        if (toastText != null) System.out.println("   toast: " + toastText);
        File png = new File("target/start/" + step + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
