/*
 * Defines the payload types that other classes post on and receive from the greenrobot EventBus,
 * as VirtualRemoteFragmentDrawer_V2 does with LicenceChangedEvent. Most are empty markers: the
 * event's type alone is the message. The rest carry values fixed in their constructors and exposed
 * only through getters, so an event's fields cannot change after it is built.
 */
package ch.lorrolio.xbmc.events;

import java.util.List;

/**
 * Holds all the event classes posted on the event bus.
 *
 */
public class Events {
    public static class RefreshEvent {
    }

    public static class SwipeRefreshEvent {
    }

    /**
     * Subtype of SwipeRefreshEvent that also carries a list of suggestions. The list is stored by
     * reference and not copied, so later changes made by the poster show through getSuggestions.
     */
    public static class SwipeFileDashboardYoutubeSuggestionsEvent extends Events.SwipeRefreshEvent {

        private final List<String> suggestions;

        public SwipeFileDashboardYoutubeSuggestionsEvent(List<String> suggestions) {
            this.suggestions = suggestions;
        }

        public List<String> getSuggestions() {
            return suggestions;
        }

    }

    public static class RefreshVideoEvent {
    }

    public static class LicenceChangedEvent {
    }

    public static class ShowKeyboardEvent {
    }

    public static class HideKeyboardEvent {
    }

    public static class ReconnectEvent {
    }

    public static class MusicImportCompleteEvent {
    }

    public static class LocalMusicImportCompleteEvent {
    }

    public static class ToggleRemoteEvent {
    }

    public static class ToggleMainMenuEvent {
        private final boolean open;

        public ToggleMainMenuEvent(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }

    }

    public static class ReloadMainMenuEvent {

    }

    public static class HostChangedEvent {
    }

    public static class ShowMessageEvent {
        private final String message;

        public ShowMessageEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The constructor takes the message first and the exception second. Neither argument is
     * checked for null.
     */
    public static class ShowErrorEvent {
        private final Exception exception;
        private final String message;

        public ShowErrorEvent(String message, Exception e) {
            this.message = message;
            exception = e;

        }

        public Exception getException() {
            return exception;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * The volume is passed through unchanged, and no range is enforced here.
     */
    public static class KodiVolumeChangedEvent {
        private final float volume;

        public KodiVolumeChangedEvent(float volume) {
            this.volume = volume;
        }

        public float getVolume() {
            return volume;
        }

    }

    public static class HideBottomBarEvent {
        private final boolean hide;

        public HideBottomBarEvent(boolean hide) {
            this.hide = hide;
        }

        public boolean isHide() {
            return hide;
        }

    }

    public static class GrantExternalStoragePermissionWarningEvent {
    }

    public static class PlayQueueChangedEvent {
    }

    public static class PlaylistChangedEvent {
    }

    public static class ShowPlayQueueEvent {
    }

}
