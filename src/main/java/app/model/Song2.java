/*
 * Represents one music track and exposes it to playback through MediaItem. Setters fill boxed
 * fields in which null means unset; several getters turn null into an empty string or zero, and
 * getFormat, getIsCompilation, getDateAdded and their setters reuse the thumbnail, sortOrder and
 * sortName fields. The track field packs disc and track numbers, which getDiscNumber and
 * getTrackNumber decode. applyDefaults fills the album artist from the artist and computes the
 * local file path through FileUtils, caching it in filePath, while getUniqueId chooses an
 * identifier according to ConnectionManager's local mode.
 */
package app.model;

import android.text.TextUtils;

import app.core.ConnectionManager;
import app.media.MediaItem;
import app.util.FileUtils;

import java.util.Objects;

public class Song2 implements MediaItem
{
    /**
     * Primitive, so it reads 0 until setId is called.
     */
    long id;
    /**
     * Serves as the identifier in getUniqueId in local mode, or when remoteFilePath is null.
     */
    private Integer itemId = null;
    private String title = null;
    private String artist = null;
    private String album = null;
    private String genre = null;
    /**
     upper 16 bits: disc number
     lower 16 bits: track
     */
    private Integer track = null;

    private Double rating = null;
    /**
     * Read through getDurationMillis, which turns null into 0, and getDuration, which truncates to
     * a whole number.
     */
    private Double durationMillis = null;

    /**
     * Also holds the format through getFormat and setFormat, so setting either replaces the other.
     */
    private String thumbnail = null;
    private String artWork = null;

    /**
     Local
     */
    private String filePath = null;
    /**
     * Outside local mode getUniqueId prefers this over itemId whenever it is set.
     */
    private String remoteFilePath = null;

    private Long artistId = null;
    private Long albumId = null;
    private String albumArtist = null;
    private Integer year = null;
    /**
     * sortOrder doubles as the compilation flag and sortName as the date added, so each alias
     * overwrites the other.
     */
    private Integer sortOrder = null;
    private String sortName = null;

    public void setAlbumArtist(String albumArtist)
    {
        this.albumArtist = albumArtist;
    }

    public void setAlbumId(Long albumId)
    {
        this.albumId = albumId;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public void setArtistId(Long artistId)
    {
        this.artistId = artistId;
    }

    /** The importers read the Kodi ids as numbers. */
    public void setArtistId(long artistId)
    {
        this.artistId = artistId;
    }

    public void setAlbumId(long albumId)
    {
        this.albumId = albumId;
    }

    public void setSortName(String sortName)
    {
        this.sortName = sortName;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setSortOrder(Integer sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setItemId(Integer itemId)
    {
        this.itemId = itemId;
    }

    public void setRating(Double rating)
    {
        this.rating = rating;
    }

    public void setRemoteFilePath(String remoteFilePath)
    {
        this.remoteFilePath = remoteFilePath;
    }

    public void setArtWork(String artWork)
    {
        this.artWork = artWork;
    }

    public void setDurationMillis(Double durationMillis)
    {
        this.durationMillis = durationMillis;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTrack(Integer track)
    {
        this.track = track;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    public void applyDefaults()
    {
        // getEffectiveAlbumArtist falls back to getArtist, so after this call albumArtist is ""
        // rather than null when both names are missing.
        setAlbumArtist(getEffectiveAlbumArtist());
        // Keeps any filePath already set; otherwise it computes and caches the local path.
        setFilePath(getLocalFilePath());
    }

    public String getEffectiveAlbumArtist()
    {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the artist.
        return TextUtils.isEmpty(albumArtist) ? getArtist() : albumArtist;
    }

    /**
     Computes the local file path once and caches it.
     */
    public String getLocalFilePath()
    {
        // Any non-null filePath, whether set by setFilePath or setFile, is returned as is; only
        // null triggers FileUtils.songFile, and the result is stored so later calls skip that
        // work.
        if (filePath != null) return filePath;
        filePath = FileUtils.songFile(this).getAbsolutePath();
        return filePath;
    }

    public String getAlbum()
    {
        // A null album, artist, genre or title reads back as "", while equals, hashCode and
        // toString still use the raw fields.
        return album == null ? "" : album;
    }

    public String getAlbumArtist()
    {
        return albumArtist;
    }

    public Long getAlbumId()
    {
        return albumId;
    }

    public String getArtist()
    {
        return artist == null ? "" : artist;
    }

    @Override
    public String getArtWorkUrl()
    {
        return getArtWork();
    }

    @Override
    public Long getDurationInMilliseconds()
    {
        return getDuration();
    }

    @Override
    public String getNotificationSubtitle()
    {
        // getArtist never returns null, so this tests only for an empty artist; then the album
        // artist is used, or "" when that is empty or null.
        if (TextUtils.isEmpty(getArtist())) {
            return TextUtils.isEmpty(getAlbumArtist()) ? "" : getAlbumArtist();
        } else {
            return getArtist();
        }
    }

    @Override
    public String getNotificationTitle()
    {
        return TextUtils.isEmpty(getTitle()) ? "" : getTitle();
    }

    @Override
    public String getUniqueId()
    {
        // In local mode the id is always itemId as text, e.g. 42 gives "42" and a null itemId
        // gives "null"; otherwise a set remoteFilePath takes precedence.
        if (ConnectionManager.isLocalMode()) {
            return "" + itemId;
        } else {
            return remoteFilePath == null ? "" + itemId : remoteFilePath;
        }
    }

    public Long getArtistId()
    {
        return artistId;
    }

    @Override
    public int hashCode()
    {
        // Covers the same nineteen fields that equals compares, so equal songs hash alike.
        return Objects.hash(id, itemId, title, artist, album, genre,
                            track, rating, durationMillis, thumbnail,
                            artWork, filePath, remoteFilePath, artistId,
                            albumId, albumArtist, year, sortOrder,
                            sortName);
    }

    public String getSortName()
    {
        return sortName;
    }

    @Override
    public boolean isEpisode()
    {
        return false;
    }

    @Override
    public boolean isPicture()
    {
        return false;
    }

    /**
     * Needs a non-null track, as the comparison unboxes it. A value above 0x10000 gives its upper
     * part, e.g. 0x20005 (131077) gives disc 2, while values up to and including 0x10000 give disc
     * 1.
     */
    public Integer getDiscNumber()
    {
        // if over 0x10000, it's disc number.
        return track > 0x10000 ? track / 0x10000 : 1;
    }

    public Integer getTrackNumber()
    {
        // Keeps the lower 16 bits of a non-negative value, e.g. 0x20005 gives 5; a null track
        // throws NullPointerException on unboxing.
        return track % 0x10000;
    }

    public Long getDuration()
    {
        // longValue truncates toward zero, e.g. 1234.9 becomes 1234; an unset duration gives 0.
        return getDurationMillis().longValue();
    }

    public String getFilePath()
    {
        return filePath;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getGenre()
    {
        return genre == null ? "" : genre;
    }

    public long getId()
    {
        return id;
    }

    public Integer getSortOrder()
    {
        return sortOrder;
    }

    public Integer getItemId()
    {
        return itemId;
    }

    public Double getRating()
    {
        return rating;
    }

    public String getRemoteFilePath()
    {
        return remoteFilePath;
    }

    public String getArtWork()
    {
        return artWork;
    }

    public Double getDurationMillis()
    {
        // The int 0 is promoted to double in the conditional, so a null duration reads back as
        // 0.0.
        return durationMillis != null ? durationMillis : 0;
    }

    public String getTitle()
    {
        return title == null ? "" : title;
    }

    public Integer getTrack()
    {
        return track;
    }

    public Integer getYear()
    {
        return year;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    /**
     * The Songs columns format, iscompilation and dateadded are kept in thumbnail, sortOrder and
     * sortName; the thumbnail column (the artwork) is kept in artWork.
     */
    public String getFormat()
    {
        return thumbnail;
    }

    public void setFormat(String format)
    {
        // Replaces any thumbnail value, because format has no field of its own.
        this.thumbnail = format;
    }

    public Integer getIsCompilation()
    {
        return sortOrder;
    }

    public void setIsCompilation(Integer isCompilation)
    {
        this.sortOrder = isCompilation;
    }

    public String getDateAdded()
    {
        return sortName;
    }

    public void setDateAdded(String dateAdded)
    {
        this.sortName = dateAdded;
    }

    /** The Kodi artist id, under the name the album screen uses. */
    public Long getServerId()
    {
        return artistId;
    }

    public void setFile(String file)
    {
        // Writes the same field as setFilePath, so it also replaces a path cached by
        // getLocalFilePath.
        this.filePath = file;
    }

    public void setRemoteFile(String remoteFile)
    {
        // Writes the same field as setRemoteFilePath.
        this.remoteFilePath = remoteFile;
    }

    public void setTime(Double time)
    {
        // Writes the same field as setDurationMillis.
        this.durationMillis = time;
    }

    @Override
    public boolean equals(Object otherObject)
    {
        if (this == otherObject) return true;
        // getClass() rather than instanceof, so a subclass instance never equals a Song2.
        if (otherObject == null || getClass() != otherObject.getClass())
            return false;
        Song2 that = (Song2) otherObject;
        // Yields true only when no field differs; the first mismatch makes the condition true and
        // the result false.
        return id != that.id || !Objects.equals(itemId, that.itemId) ||
               !Objects.equals(title, that.title) ||
               !Objects.equals(artist, that.artist) ||
               !Objects.equals(album, that.album) ||
               !Objects.equals(genre, that.genre) ||
               !Objects.equals(track, that.track) ||
               !Objects.equals(rating, that.rating) ||
               !Objects.equals(durationMillis, that.durationMillis) ||
               !Objects.equals(thumbnail, that.thumbnail) ||
               !Objects.equals(artWork, that.artWork) ||
               !Objects.equals(filePath, that.filePath) ||
               !Objects.equals(remoteFilePath, that.remoteFilePath) ||
               !Objects.equals(artistId, that.artistId) ||
               !Objects.equals(albumId, that.albumId) ||
               !Objects.equals(albumArtist, that.albumArtist) ||
               !Objects.equals(year, that.year) ||
               !Objects.equals(sortOrder, that.sortOrder) ||
               !Objects.equals(sortName, that.sortName) ? false : true;
    }

    @Override
    public String toString()
    {
        // Leaves out rating, duration, thumbnail, artWork, year and the two sort fields.
        return "TSong{" + "id=" + id + ", itemid=" + itemId + ", title='" + title + '\'' + ", artist='" + artist + '\'' + ", album='" + album + '\'' + ", genre='" + genre + '\'' + ", track=" + track +
               ", file='" + filePath + '\'' + ", remotefile='" + remoteFilePath + '\'' + ", artistid=" + artistId + ", albumid=" + albumId + ", albumartist='" + albumArtist + '\'' + '}';
    }
}
