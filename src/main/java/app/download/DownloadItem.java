/*
 * Mutable record of one download: an id, file, name, label, path and timestamp, all filled through
 * setters after the no-argument constructor. Every field takes part in equality and hashing, while
 * the list identifier depends on the download id alone.
 */
package app.download;

import java.util.Objects;

public class DownloadItem extends BaseItem {
    private Integer downloadId = null;
    private String file = null;
    private String name = null;
    public String getPath() {
        return path;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public String getName() {
        return name;
    }

    private String label = null;
    private String path = null;
    /**
     * Package-private with no getter, so only code in this package can read it.
     */
    long timestamp;

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DownloadItem that = (DownloadItem) o;
        return timestamp == that.timestamp && Objects.equals(downloadId, that.downloadId) && Objects.equals(file, that.file) && Objects.equals(name, that.name) && Objects.equals(label, that.label) && Objects.equals(path, that.path);
    }

    public void setFile(String value) {
        file = value;
    }

    @Override
    public String getItemIdentifier() {
        // String concatenation turns a null id into "download_null", so every item whose id was
        // never set shares that identifier; id 42 gives "download_42".
        return "download_" + downloadId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, downloadId, file, name, label, path);
    }

    public DownloadItem() {
    }
}
