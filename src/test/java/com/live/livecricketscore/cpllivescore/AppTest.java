package com.live.livecricketscore.cpllivescore;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dataservice.DataService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric as a device without Play services, on the data-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpHost() {
        // This must run before any activity is built, so the app's first requests already reach
        // the data service.
        DataService.install();
        // Glide is a JVM-wide singleton: a fresh one per test, so no image load of an earlier test is joined.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Makes binding to the advertising-id service fail at once, as on a device without Play
        // services. Otherwise the app would wait for a connection that never comes.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Runs the main looper while the network threads work, until the condition holds (or 10 s pass). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work posted so far, such as results handed back by the network
            // threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The short sleep lets background threads progress between idles. Over 10 s at 20
                // ms this is at most about 500 rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Keeps the interrupt flag set and gives up, which counts as the condition not
                // holding.
                return false;
            }
        }
        return false;
    }

    /** Lets the main looper's clock run forward, as the app's timers and polls need. */
    public static void advance(Duration duration) {
        // Moves the looper clock forward and runs the tasks due within that span, so delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A field as the app stored it: hidden addresses are learned this way, at run time. */
    public static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    /** The activity's fragment of this type, once the activity has added it. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // There are two passes. The first looks now and then waits up to 10 s for the fragment to
        // be added; the second looks again before failing.
        for (int tries = 0; tries < 2; tries++) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
            waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out and returns the view of the row at this position. */
    public static View row(RecyclerView list, int position) {
        // Fails the test if the adapter never gets past this position within 10 s.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        // An exact 1080 by 4000 px measure and layout make the list bind rows without a window. A
        // row below 4000 px is not laid out, so it has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
