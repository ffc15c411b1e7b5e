/*
 * Gson target for one video's detail response, which the details request asks to include its
 * sources. Unlike the search classes, its top-level fields are public, so callers can read or
 * overwrite them without the accessors; the nested Artist, Image and Source objects are filled by
 * reflection as well.
 */
package ch.lorrolio.xbmc.client.imvdb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVideoDetails {

    /**
     * Each element is parsed with this file's nested Artist, not the one in the search response.
     */
    public List<Artist> artists;
    /**
     * Number rather than a primitive, so an absent id stays null instead of 0.
     */
    public Number id;
    public Image image;
    public String production_status;
    public String song_slug;
    public String song_title;
    /**
     * Null when the response lacks a sources key; no ordering or single primary entry is enforced
     * here.
     */
    public List<Source> sources;
    public String url;
    /**
     * Left at 0 when the year is missing or null.
     */
    public int year;

    public List<Artist> getArtists() {
        return artists;
    }

    public Number getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getProduction_status() {
        return production_status;
    }

    public String getSong_slug() {
        return song_slug;
    }

    public String getSong_title() {
        return song_title;
    }

    public List<Source> getSources() {
        return sources;
    }

    public String getUrl() {
        return url;
    }

    public int getYear() {
        return year;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setProduction_status(String production_status) {
        this.production_status = production_status;
    }

    public void setSong_slug(String song_slug) {
        this.song_slug = song_slug;
    }

    public void setSong_title(String song_title) {
        this.song_title = song_title;
    }

    public void setSources(List<Source> sources) {
        this.sources = sources;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Separate copy of the search response's Image with the same five string fields, so the two
     * types are not interchangeable despite their matching shape.
     */
    public static class Image {
        String b;
        String l;
        String o;
        String s;
        String t;

        public String getB() {
            return b;
        }

        public String getL() {
            return l;
        }

        public String getO() {
            return o;
        }

        public String getS() {
            return s;
        }

        public String getT() {
            return t;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setO(String o) {
            this.o = o;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setT(String t) {
            this.t = t;
        }
    }

    /**
     * One entry of the sources list; every field is stored as given, with is_primary false
     * whenever the flag is absent.
     */
    public static class Source {
        boolean is_primary;
        String source;
        String source_data;
        String source_slug;

        public String getSource() {
            return source;
        }

        public String getSource_data() {
            return source_data;
        }

        public String getSource_slug() {
            return source_slug;
        }

        public boolean is_primary() {
            return is_primary;
        }

        public void setIs_primary(boolean is_primary) {
            this.is_primary = is_primary;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSource_data(String source_data) {
            this.source_data = source_data;
        }

        public void setSource_slug(String source_slug) {
            this.source_slug = source_slug;
        }
    }

    /**
     * The annotation maps the JSON key slug onto slgu here too; this Artist is a distinct type
     * from GetMusicVideos.Artist, so a list of one cannot be assigned to the other.
     */
    public static class Artist {
        String name;
        @SerializedName("slug")
        String slgu;
        String url;

        public String getName() {
            return name;
        }

        public String getSlgu() {
            return slgu;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSlgu(String slgu) {
            this.slgu = slgu;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
