/*
 * Holds a timestamp, a token string and a dirty flag; setPath and setDownloaded write the token
 * and dirty fields under the names the import code uses.
 */
package app.model;

public class SyncState
{
     /**
      * Package-private with no setter, so only same-package code assigns it, and it reads 0 until
      * then.
      */
     long timestamp;
    private String token=null;
    private boolean dirty=false;

    public String getToken()
    {
        return token;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    /**
     * The import code calls token (the file) path, and dirty (synced) downloaded.
     */
    public void setPath(String path)
    {
        this.token = path;
    }

    public void setDownloaded(boolean downloaded)
    {
        this.dirty = downloaded;
    }
}
