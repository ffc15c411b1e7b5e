/*
 * Mutable genre entry holding a name and song and album counts, all filled through setters after
 * the default constructor. Equality compares all three values, while the identifier uses the name
 * alone.
 */
package app.download;

import java.util.Objects;

public class GenreItem extends BaseItem {

    private String      genre;
    private int         songCount;
    private int         albumCount;

    public int getAlbumCount( ) {
        return albumCount;
    }

    public String getGenre( ) {
        return genre;
    }

    public int getSongCount( ) {
        return songCount;
    }

    public void setAlbumCount( final int albumCount ) {
        this.albumCount = albumCount;
    }

    public void setGenre( final String genre ) {
        this.genre = genre;
    }

    @Override
	public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final GenreItem genreItem = (GenreItem) o;
        return this.songCount == genreItem.songCount && this.albumCount == genreItem.albumCount && Objects.equals( this.genre, genreItem.genre );
    }

    public void setSongCount( final int songCount ) {
        this.songCount = songCount;
    }

    @Override
	public String getItemIdentifier() {
        return "genre_" + this.genre;
    }

	@Override
	public int hashCode() {
		return Objects.hash( this.genre, this.songCount, this.albumCount );
	}
}
