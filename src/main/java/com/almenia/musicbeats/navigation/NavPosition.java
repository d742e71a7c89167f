package com.almenia.musicbeats.navigation;

/** The bottom-navigation tabs of MainActivity. */
public enum NavPosition {
    /**
     * ordinal() follows declaration order: MVIDEO 0, MYWORK 1, SETTINGS 2.
     */
    MVIDEO,
    MYWORK,
    SETTINGS
}
