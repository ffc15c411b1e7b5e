/*
 * Wraps a Song for video display in a list or grid and derives a thumbnail once, at construction.
 * The thumbnail, details and layout together decide equality.
 */
package app.download;

import android.text.TextUtils;

import java.util.Objects;

import app.model.Song;
import app.util.UrlUtils;

public class VideoItem extends BaseItem {
    private VideoLayout layout;
    private String thumbnail;

    public VideoItem(Song details, VideoLayout layout) {
        this.layout = layout;
        this.details = details;

        // With null details the thumbnail stays null.
        if (details != null) {
            thumbnail = details.getComposer();
            if (TextUtils.isEmpty(thumbnail)) {
                try {
                    if (!TextUtils.isEmpty(details.getFileName())) {
                        thumbnail = "image://video@" + UrlUtils.urlEncode(details.getFileName());
                    }
                } catch (Throwable t) {
                    // Any failure while encoding is printed and swallowed, which leaves the
                    // thumbnail null or empty as it was.
                    t.printStackTrace();
                }
            }
        }
    }

    private Song details;

    public enum VideoLayout {
        LIST, GRID
    }


    public Song getDetails() {
        return details;
    }

    public VideoLayout getLayout() {
        return layout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoItem videoItem = (VideoItem) o;
        return Objects.equals(details, videoItem.details) && layout == videoItem.layout && Objects.equals(thumbnail, videoItem.thumbnail);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(details, layout, thumbnail);
    }
}
