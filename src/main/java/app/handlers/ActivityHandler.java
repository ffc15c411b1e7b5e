package app.handlers;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the library of the current Kodi server in step with the screen in front: screens hand
 * themselves in, and the handler logs in and imports the library when needed.
 */
public interface ActivityHandler {

    /**
     * Starts an import of the Kodi library, a full one or only what changed.
     */
    void populateDatabase(boolean fullUpdate);

    /**
     * Remembers the screen that messages and dialogs are shown on.
     */
    void setActivity(FragmentActivity activity);

    /**
     * Remembers the screen and, while not connected to Kodi, logs in and imports the library.
     */
    void attachActivity(FragmentActivity activity);
}
