package app.media;

/**
 * An item the player can play and show in its notification: a song or a library item.
 */
public interface MediaItem {
    String getArtWorkUrl();

    Long getDurationInMilliseconds();

    String getNotificationSubtitle();

    String getNotificationTitle();

    String getUniqueId();

    boolean isEpisode();

    boolean isPicture();
}
