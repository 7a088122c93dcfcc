package com.live.livecricketscore.cpllivescore.model;

import java.util.ArrayList;

/**
 * Lists shared between screens: the update entries the splash screen found, and the player ids of
 * each side's playing XI and bench that the Info tab of a live match read.
 */
public class SquadLists {
    /**
     * These lists are static, so they outlive any activity. A reader sees whatever the last writer
     * left, including entries from an earlier match unless they are cleared.
     */
    public static ArrayList<AppVersion> appUpdates = new ArrayList<>();
    public static ArrayList<String> team1PlayingXi = new ArrayList<>();
    public static ArrayList<String> team1Bench = new ArrayList<>();
    public static ArrayList<String> team2PlayingXi = new ArrayList<>();
    public static ArrayList<String> team2Bench = new ArrayList<>();
}
