package com.live.livecricketscore.cpllivescore.updaters;

/**
 * Registered by the Live tab; LiveMatchActivity calls update() on every 5 second refresh.
 */
public interface MatchUpdater {
    /**
     * Runs again every 5 seconds, so a call must not assume it is the first.
     */
    void update();
}
