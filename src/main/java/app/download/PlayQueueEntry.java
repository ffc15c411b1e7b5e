/*
 * A play-queue row: a SongItem built as an album song, plus a flag that records the random setting
 * passed in.
 */
package app.download;

import app.model.Song2;

public class PlayQueueEntry extends SongItem {
    public PlayQueueEntry(Song2 song2, boolean random) {
        super(song2, SongType.ALBUM_SONG);
        this.random = random;
    }

    public boolean isRandom() {
        return random;
    }

    private boolean random;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        // The parent's equality must hold first, and only then does the random flag decide.
        if (!super.equals(o))
            return false;
        PlayQueueEntry that = (PlayQueueEntry) o;
        return random == that.random;
    }

    @Override
    public String getItemIdentifier() {
        return "playqueue_" + getSongDetails().getItemId();
    }

    @Override
    public int hashCode() {
        // Adds 1 for a random entry to 31 times the parent hash, so two entries that differ only
        // in the flag get hashes one apart.
        return 31 * super.hashCode() + (random ? 1 : 0);
    }
}
