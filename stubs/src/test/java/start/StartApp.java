/*
 * The start: launches the app the way Android does, inside Robolectric (its host), on the data-service
 * stand-in serving the sample documents of stubs/start/data. SplashActivity goes on to MainActivity by
 * itself (its timer and its own intent); the network and the main looper run; then the main screen's
 * texts are printed and a screenshot is written to target/start/main.png.
 * Run: mvn -B test -Pstart   (not part of the plain test run)
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.MainActivity;
import com.live.livecricketscore.cpllivescore.SplashActivity;

import dataservice.DataService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DataService.install();
        DataService.serveFolder(new File("stubs/start/data"));
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash screen did not open MainActivity: " + next);
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The Score tab polls every 5 s; let two polls and the image loads come in.
        run(Duration.ofSeconds(11));

        View root = main.getWindow().getDecorView();
        System.out.println("=== main screen ===");
        print(root, "");
        File out = new File("target/start/main.png");
        out.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath() + " ===");
    }

    /** Moves the looper clock on in small steps, giving the network threads real time between them. */
    private static void run(Duration duration) throws InterruptedException {
        for (long ms = 0; ms < duration.toMillis(); ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(60);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (view instanceof TextView ? "" : " "));
            }
        }
    }
}
