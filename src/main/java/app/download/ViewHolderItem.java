/*
 * Copies a LibraryItem into a display variant whose title is the label and whose subtitle is
 * always empty. Director, plot and the other text fields set here are blanked to "", and episode
 * and season are set to 0 rather than copied.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

public class ViewHolderItem extends LibraryItem {

    @Override
    public String getViewHolderSubtitle() {
        return "";
    }

    @Override
    public String getViewHolderTitle() {
        return getLabel();
    }

    public ViewHolderItem(LibraryItem item) {
        setAlbum(item.getAlbum());
        setArtist(item.getArtist());
        setDirector("");
        setEpisode(0);
        setFanart(item.getFanart());
        setFile(item.getFile());
        setGenre(item.getGenre());
        setImdbnumber("");
        setLabel(item.getLabel());
        setPlot("");
        setRating(item.getRating());
        setSeason(0);
        setShowtitle("");
        setStudio("");
        setTagline("");
        setThumbnail(item.getThumbnail());
        setTitle(item.getTitle());
        setTrack(item.getTrack());
        setType(item.getType());
        setWriter("");
        setYear(item.getYear());
        setId(item.getId());
        item.getDuration();
        // Duration must be non-null, and it is truncated to an int length.
        setLength(item.getDuration().intValue());
        setPlaycount(item.getPlaycount());
        setFiletype(item.getFiletype());
    }
}
