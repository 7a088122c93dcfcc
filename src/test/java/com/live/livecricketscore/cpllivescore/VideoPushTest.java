/*
 * Robolectric tests cover the video list screen, the video player screen, push notifications built
 * by the Firebase messaging service, and the log line written on token refresh. The list test
 * serves its JSON before building the screen. The player test drives the prepared and video-size
 * callbacks by hand to show that the loading bar hides only once a size is reported. Push tests
 * start the service with a messaging intent and read the notifications through the Robolectric
 * notification manager shadow.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class VideoPushTest extends AppTest {

    @Test
    public void videoListShowsNamesAndTapOpensPlayerWithPath() {
        // The reply is served before the screen is built, because that screen's URL is fixed and
        // known in advance.
        DataService.serveJson("https://api.example/app_db/IplApi/Ipl2019vid/index.php",
                "{\"data\":[{\"vid_name\":\"Final highlights\",\"vid_url\":\"https://videos.example/final.mp4\","
                        + "\"vid_thumb\":\"https://images.example/final.png\"}]}");
        IPLVideo_Activity videos = Robolectric.buildActivity(IPLVideo_Activity.class).setup().get();
        assertEquals("IPL 2019 Videos", videos.getSupportActionBar().getTitle());
        assertTrue(waitFor(() -> videos.progressBar.getVisibility() == View.GONE));
        // The list needs a measure and layout pass before a view holder exists for position 0.
        videos.recyclerView.measure(0, 0);
        videos.recyclerView.layout(0, 0, 480, 800);
        View row = videos.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Final highlights", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        // The thumbnail URL from vid_thumb must be requested.
        assertTrue(waitFor(() -> DataService.requests().stream()
                .anyMatch(r -> r[1].equals("https://images.example/final.png"))));
        row.findViewById(R.id.card_view).performClick();
        // The started intent is read from the application's shadow, not from the activity's
        // shadow.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://videos.example/final.mp4", play.getStringExtra("path"));
    }

    @Test
    public void failedVideoListStopsSpinnerAndSaysSo() {
        // Nothing is served, so the list load fails: the spinner must be hidden and the toast
        // shown.
        IPLVideo_Activity videos = Robolectric.buildActivity(IPLVideo_Activity.class).setup().get();
        assertTrue(waitFor(() -> videos.progressBar.getVisibility() == View.GONE));
        assertEquals("Could not load. Check the connection and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerStartsPathWithControllerAndHidesLoadingOnSize() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("path", "https://videos.example/final.mp4");
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals("https://videos.example/final.mp4", video.getVideoPath());
        // A START state means start() was called on the VideoView when the activity was set up.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The controller is read by reflection from the VideoView's private mMediaController
        // field.
        assertTrue(ReflectionHelpers.getField(player.videoView, "mMediaController") instanceof MediaController);
        assertEquals(View.VISIBLE, player.loadingBar.getVisibility());
        // Registers media info for the path, so the shadow player has data for the source set just
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://videos.example/final.mp4"),
                new ShadowMediaPlayer.MediaInfo());
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("https://videos.example/final.mp4");
        shadowOf(mp).setState(ShadowMediaPlayer.State.PREPARED);
        // Preparation alone keeps the loading bar visible.
        video.getOnPreparedListener().onPrepared(mp);
        assertEquals(View.VISIBLE, player.loadingBar.getVisibility());
        // The activity's prepared callback installs this size listener on the player, and the
        // listener is read back by reflection. A 640 by 360 size hides the bar, and the player
        // must be in the started state.
        MediaPlayer.OnVideoSizeChangedListener sized = ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener");
        sized.onVideoSizeChanged(mp, 640, 360);
        assertEquals(View.GONE, player.loadingBar.getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
        // A new player screen is built to check the back press path on its own.
        VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    private static void push(String title, String body) {
        // The messaging intent carries the title and body as gcm.notification extras. create()
        // followed by startCommand delivers them to the service.
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT")
                        .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body));
        service.create().startCommand(0, 1);
    }

    @Test
    public void pushPostsOneNotificationOpeningMainAndNextReplacesIt() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        push("Toss", "MI won the toss");
        // The push is posted under notification id 0.
        Notification shown = notifications.getNotification(0);
        assertEquals("Toss", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("MI won the toss", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.logo, shown.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), shown.sound);
        // Tapping the notification opens MainActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        push("Result", "MI won by 5 runs");
        // The second push replaces the first: one notification remains, and it has the new title.
        assertEquals(1, notifications.size());
        assertEquals("Result", notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void tokenRefreshIsLogged() {
        // Creating and starting the instance ID service must log "Refresh Token" under the
        // "Notification" tag.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("Notification").stream().anyMatch(l -> l.msg.equals("Refresh Token")));
    }
}
