/*
 * Song row whose text getters turn null into an empty string, and which feeds a notification
 * through NotificationMetadata: the title, the artist with album artist as fallback, a duration
 * from the time field and artwork from the thumbnail. The packed track field is split into track
 * and disc numbers, and toContentValues rewrites album artist and file in place.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.notification.NotificationMetadata;
import ch.lorrolio.musicplayer.util.ArtWorkResolver;

public class Songs extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseSongs implements NotificationMetadata {

    public static final Parcelable.Creator<Songs> CREATOR = new SongsCreator();

    public Songs() {
    }

    public Songs(Parcel parcel) {
        super(parcel);
    }

    @Override
    public boolean isEpisode() {
        return false;
    }

    @Override
    public boolean isPicture() {
        return false;
    }    @Override
    public String getNotificationTitle() {
        if (TextUtils.isEmpty(getTitle()))
            return "";
        else
            return getTitle();
    }    @Override
    public Long getDuration() {
        // A null time reports a duration of 0 instead of failing on unboxing.
        return getTime() != null ? getTime().longValue() : 0L;
    }    @Override
    public String getArtWorkUrl() {
        return getThumbnail();
    }    @Override
    public String getNotificationSubtitle() {
        // getArtist and getAlbumArtist below never return null, so isEmpty here only has to catch
        // empty strings.
        if (TextUtils.isEmpty(getArtist())) {
            if (TextUtils.isEmpty(getAlbumArtist())) {
                return "";
            } else {
                return getAlbumArtist();
            }
        } else {
            return getArtist();
        }
    }
    @Override
    public final String getAlbum() {
        // Same null-to-empty rule as the getters that follow, so callers can compare or
        // concatenate without null checks.
        if (super.getAlbum() != null) {return super.getAlbum();
        } else {            return "";        }
    }
    @Override
    public final String getAlbumArtist() {
        if (super.getAlbumArtist() != null) {return super.getAlbumArtist();
        } else {            return "";        }
    }
    @Override
    public final String getArtist() {
        if (super.getArtist() != null) {return super.getArtist();
        } else {            return "";        }
    }
    @Override
    public final String getTitle() {
        if (super.getTitle() != null) {return super.getTitle();
        } else {            return "";        }
    }
    @Override
    public final String getGenre() {
        if (super.getGenre() != null) {return super.getGenre();
        } else {            return "";        }
    }
    public final Integer getTrackNumber() {
        // trackNumber is a value looking like that
        // 2. pos: disctracknumber
        // 1. pos: effective track number
        int trackAndDiscNumber = super.getTrack();
        // The low 16 bits hold the track number: a packed 0x20005 (131077) gives 5.
        return trackAndDiscNumber % 0x10000;
    }
    public final Integer getDiscNumber() {
        // trackNumber is a value looking like that
        // 2. pos: disctracknumber
        // 1. pos: effective track number
        int trackAndDiscNumber = super.getTrack();
        int toReturn = 1;
        // Only values above 0x10000 carry a disc in the upper bits. 0x20005 divides to disc 2,
        // while anything at or below 0x10000 reports disc 1.
        if (trackAndDiscNumber > 0x10000) {
            toReturn = trackAndDiscNumber / 0x10000;
        }
        return toReturn;
    }
    private String getDisplayTitle() {
        // Reads the raw album-artist field rather than the getter, and falls back to getArtist
        // (never null) when that field is null or empty.
        if (TextUtils.isEmpty(mAlbumartist)) {
            return getArtist();
        } else {
            return mAlbumartist;
        }
    }
    // Resolves the key once and caches it
    private String getCoverArtKey() {
        // A null result from the resolver is not cached, so the next call resolves again.
        if(mCoverArtKey != null)
            return mCoverArtKey;
        mCoverArtKey = ArtWorkResolver.resolve(this);
        return mCoverArtKey;
    }
    public final void toContentValues() {
        // Album artist is overwritten with the display artist, then the file field with the
        // cover-art key. A second call reuses the cached key even if other fields have changed
        // since.
        setAlbumArtist(getDisplayTitle());
        setFile(getCoverArtKey());
    }
    @Override
    public String toString() {
        return "Songs{" +
                "mItemid=" + mItemid +
                ", mTitle='" + mTitle + '\'' +
                ", mArtist='" + mArtist + '\'' +
                ", mAlbum='" + mAlbum + '\'' +
                ", mRemotefile='" + mRemotefile + '\'' +
                '}';
    }
}
