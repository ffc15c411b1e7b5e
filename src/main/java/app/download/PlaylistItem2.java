/*
 * Playlist entry with a path, a position and a label. getPlaylistName derives a short name by
 * stripping the music playlist folder prefix from the path. All three stored fields take part in
 * equality.
 */
package app.download;

import java.util.Objects;

public class PlaylistItem2 extends BaseItem {

    private String path;
    private int    position;
    private String label;

    public PlaylistItem2( final String path, final int position, final String label ) {
        this.path = path;
        this.position = position;
        this.label = label;
    }

    public String getLabel( ) {
        return label;
    }

    public String getPlaylistName( ) {
        return this.path != null ? this.path.replace( "special://profile/playlists/music/", "" ) : "";
    }

    public int getPosition( ) {
        return position;
    }

	@Override
	public boolean equals( final Object o ) {
		if ( this == o ) { return true; }
		if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
		final PlaylistItem2 that = (PlaylistItem2) o;
		return this.position == that.position && Objects.equals( this.path, that.path ) && Objects.equals( this.label, that.label );
	}

	@Override
	public int hashCode() {
		return Objects.hash( this.path, this.label, this.position );
	}
}
