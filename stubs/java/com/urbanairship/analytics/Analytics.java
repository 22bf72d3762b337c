// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

/** Airship analytics: keeps the tracked screen and custom events (nothing is uploaded). */
public class Analytics {
    private final List<CustomEvent> events = new ArrayList<>();
    private String currentScreen;

    public synchronized void trackScreen(String screen) {
        currentScreen = screen;
    }

    public synchronized void addEvent(CustomEvent event) {
        events.add(event);
    }
}
