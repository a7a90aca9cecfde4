/*
 * Boots MainActivity, waits for the engine view, replays the calls named in the bridge property,
 * then dumps what is on screen. Log output is streamed to stdout, and every media source gets a
 * 1000 ms MediaInfo so the game's player can prepare. The dump prints the visible view tree and
 * saves PNGs of the decor view and of each showing dialog under target/.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the program as Android would, and does the game script's part for the bridge: the
 * property bridge lists JSBridge calls as name or name:argument, separated by ";". Run it by
 * name (see README.md); surefire's default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Waits up to 15 s of wall-clock time for content to gain the engine view; the loop ends
        // as soon as a child appears.
        long end = System.currentTimeMillis() + 15000;
        while (content.getChildCount() == 0 && System.currentTimeMillis() < end) {
            idle();
        }
        System.out.println("== engine view " + (content.getChildCount() == 0 ? "not set" : "set"));
        // An unset property becomes an empty string, whose single empty entry is skipped.
        for (String call : System.getProperty("bridge", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            // The limit of 2 keeps colons in the argument: tips:a:b calls tips with a:b.
            String[] parts = call.trim().split(":", 2);
            // Every public method with that name runs, overloads included; one-parameter methods
            // get the argument as a String, or an empty string when none was given, and the others
            // get no argument.
            for (Method method : JSBridge.class.getMethods()) {
                if (method.getName().equals(parts[0])) {
                    Object result = method.getParameterCount() == 1
                            ? method.invoke(null, parts.length > 1 ? parts[1] : "") : method.invoke(null);
                    System.out.println("== JSBridge." + call.trim() + (result == null ? "" : " -> " + result));
                }
            }
            // Lets each call's posted work run before the next call starts.
            idle();
        }
        System.out.println("== screen");
        print(activity.getWindow().getDecorView(), "  ");
        save(activity.getWindow().getDecorView(), "target/screen.png");
        System.out.println("== latest toast: " + ShadowToast.getTextOfLatestToast());
        // Counts only the dialogs still showing, so dialog-1.png is the first showing dialog in
        // getShownDialogs order.
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                n++;
                System.out.println("== dialog " + n);
                print(dialog.getWindow().getDecorView(), "  ");
                save(dialog.getWindow().getDecorView(), "target/dialog-" + n + ".png");
            }
        }
    }

    private static void idle() throws InterruptedException {
        // Advances the looper clock by 100 ms, running the tasks due by then; the real sleep gives
        // background threads such as network callbacks time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id (0 or -1) print no name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // A view that was never laid out is measured within 720×1280 and laid out at its measured
        // size, so the bitmap has a size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE on the class makes this draw real pixels; PNG is lossless, so the
        // quality of 100 is ignored.
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + path);
    }
}
