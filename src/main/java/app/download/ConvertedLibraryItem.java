/*
 * Turns a Movie2 into a LibraryItem by copying each movie getter into a LibraryItem setter, for
 * example the studio into the label and the poster into the thumbnail.
 */
package app.download;

import app.model.Movie2;
import ch.lorrolio.xbmc.client.model.LibraryItem;

public class ConvertedLibraryItem extends LibraryItem {
    public ConvertedLibraryItem(Movie2 movie) {
        super();
        this.setId(movie.getId());
        this.setFile(movie.getGenre());
        this.setFiletype(movie.getDirector());
        this.setType(movie.getCast());
        this.setLabel(movie.getStudio());
        this.setThumbnail(movie.getPoster());
        this.setPlaycount(movie.getYear());
        this.setArtist(movie.getCountry());
        this.setAlbum(movie.getSummary());
        this.setEpisode(movie.getRuntime());
        this.setSeason(movie.getVotes());
        this.setShowtitle(movie.getLanguage());
    }

    @Override
    public String getViewHolderSubtitle() {
        return "";
    }

    @Override
    public String getViewHolderTitle() {
        // The constructor fills the label from the movie's studio, so the title shown is the
        // studio, with an empty subtitle.
        return this.getLabel();
    }
}
