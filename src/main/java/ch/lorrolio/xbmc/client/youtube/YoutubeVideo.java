/*
 * Holds one YouTube result's id, title, thumbnail and duration, and sends that video to the
 * current connection. playVideo replaces the playlist and starts playback on a background
 * executor. queueVideo appends the video to a playlist on the calling thread. Both first turn the
 * id into an add-on play URL through YoutubeAddonHelper.
 */
package ch.lorrolio.xbmc.client.youtube;

import app.ui.KodiPlaybackHelper;

import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.context.AppContextProvider;

import java.util.Objects;

import o3.ConnectionException;
import o3.ResponseException;

import app.download.BaseItem;

import app.util.ExecutorUtils;

public class YoutubeVideo extends BaseItem {

    /**
     * Either a bare video id or a play URL; getPlayYoutubeVideoUrl accepts both.
     */
    private String id;
    private String duration;
    private String thumbnail;
    private String title;

    /**
     * Equality uses all four fields, with nulls equal to each other, and hashCode hashes the same
     * four, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YoutubeVideo that = (YoutubeVideo) o;
        return Objects.equals(thumbnail, that.thumbnail) && Objects.equals(title, that.title) && Objects.equals(id, that.id) && Objects.equals(duration, that.duration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(thumbnail, title, id, duration);
    }

    /**
     * Returns at once; building the item and replacing the playlist run on the executor. The type
     * is set to video before getDefaultPlayerId is read.
     */
    public void playVideo() {
        ExecutorUtils.execute(() -> {
            String playUrl = YoutubeAddonHelper.getPlayYoutubeVideoUrl(getId());

            LibraryItem libraryItem = new LibraryItem();
            libraryItem.setFile(playUrl);
            libraryItem.setType("video");

            KodiPlaybackHelper.replacePlaylistAndPlay(libraryItem, libraryItem.getDefaultPlayerId());
        });
    }

    /**
     * Unlike playVideo, this blocks the caller. It passes playlist 1 and the flag true as shown,
     * and only prints a connection or response failure.
     */
    public void queueVideo() {
        String playUrl = YoutubeAddonHelper.getPlayYoutubeVideoUrl(getId());
        try {
            Playlist.AddSongUrl(AppContextProvider.getConnection(), 1, playUrl, true);
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
    }

    //region GETTERS / SETTERS

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //endregion
}
