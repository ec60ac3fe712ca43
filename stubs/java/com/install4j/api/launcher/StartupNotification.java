// Stand-in for the install4j runtime's startup notification (files handed to a running launcher, as the
// macOS open-file event does). Registering keeps the listener; nothing here sends such events.
package com.install4j.api.launcher;

import java.util.ArrayList;
import java.util.List;

public class StartupNotification {

    private static final List<Listener> listeners = new ArrayList<Listener>();

    public static synchronized void registerStartupListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {

        /** @param parameters what the launcher was started with, e.g. the path of a file to open */
        void startupPerformed(String parameters);
    }
}
