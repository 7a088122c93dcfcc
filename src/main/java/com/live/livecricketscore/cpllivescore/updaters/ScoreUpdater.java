package com.live.livecricketscore.cpllivescore.updaters;

/**
 * Registered by the Overs tab; LiveMatchActivity calls update() on every 5 second refresh.
 */
public interface ScoreUpdater {
    /**
     * Runs again every 5 seconds, so a call must not assume it is the first.
     */
    void update();
}
