/*
 * Shows a long snackbar reading "No internet connection!" with a red RETRY action on the given
 * view, and holds static team ids and a players JSON array that any class can read or overwrite.
 */
package com.live.livecricketscore.cpllivescore;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

import org.json.JSONArray;

public class AppSettings {
    public AppSettings() {
    }

    public void showRetrySnackbar(View holder)
    {
        Snackbar snackbar = Snackbar
                .make(holder, "No internet connection!", Snackbar.LENGTH_LONG)
                .setAction("RETRY", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                    }
                });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }
    /**
     * These static fields are shared across the process, start as null, and keep whatever value
     * was assigned last.
     */
    public static String   battingTeamId;
    public static String  bowlingTeamId;
    public static JSONArray players;
}
