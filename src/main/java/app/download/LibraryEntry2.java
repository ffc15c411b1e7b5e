/*
 * Display entry built from a LibraryItem. Type, file and id are always copied. Songs take title,
 * artist, length and rating. Any other type takes its label as the title and "type filetype" as
 * the subtitle. Every field takes part in equals and hashCode.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import java.util.Objects;

public class LibraryEntry2 extends BaseItem {

    private Integer id;
    private String  title;
    private String  subtitle;
    private String  file;
    private String  type;
    private int     length;
    private int     rating;
    /**
     * Stays false, and length and rating stay 0, for every non-song entry.
     */
    private boolean song = false;

    public LibraryEntry2( final LibraryItem libraryEntry ) {
        this.type = libraryEntry.getType( );
        this.file = libraryEntry.getFile( );
        // A null id stays null. Otherwise it is narrowed to an int via intValue.
        this.id = libraryEntry.getId( ) != null ? Integer.valueOf( libraryEntry.getId( ).intValue( ) ) : null;
        // Only the exact type "song" takes this branch. A null type goes to the else branch,
        // because equals is called on the literal.
        if ( "song".equals( this.type ) ) {
            this.title = libraryEntry.getTitle( );
            this.subtitle = libraryEntry.getArtist( );
            this.length = libraryEntry.getLength( );
            // A missing rating counts as 0.
            this.rating = libraryEntry.getRating( ) != null ? libraryEntry.getRating( ).intValue( ) : 0;
            this.song = true;
        } else {
            this.title = libraryEntry.getLabel( );
            // For example, type "file" and filetype "mp3" give "file mp3". A null part prints as
            // "null".
            this.subtitle = libraryEntry.getType( ) + " " + libraryEntry.getFiletype( );
        }
    }

    public int getLength( ) {
        return length;
    }

    public Integer getId( ) {
        return id;
    }

    public int getRating( ) {
        return rating;
    }

    public String getSubtitle( ) {
        return subtitle;
    }

	@Override
	public boolean equals( final Object o ) {
		if ( this == o ) { return true; }
		if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
		final LibraryEntry2 that = (LibraryEntry2) o;
		return this.length == that.length && this.rating == that.rating && this.song == that.song && Objects.equals( this.id, that.id ) && Objects.equals( this.title, that.title ) && Objects.equals( this.subtitle, that.subtitle ) && Objects.equals(
                this.file, that.file ) && Objects.equals( this.type, that.type );
	}

    public String getTitle( ) {
        return title;
    }

	@Override
	public int hashCode( ) {

		return Objects.hash( this.id, this.title, this.subtitle, this.file, this.type, this.length, this.rating, this.song );
	}

    public boolean isSong( ) {
        return song;
    }
}
