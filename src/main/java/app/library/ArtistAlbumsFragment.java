/*
 * Lists the queue DAO's songs that match the filter name, under an EmptyItem in first place, and
 * flags each song whose item id equals the selected entity's. selectEntity stores the entity and
 * invalidates the list. observeEntities invalidates on every change to the queue DAO's live list.
 * Either path makes buildItems run again, so it reads the current rows and the current selection.
 */
package app.library;

import androidx.lifecycle.LifecycleOwner;

import app.download.EmptyItem;
import app.download.PlayQueueEntry;

import app.media.MediaItem;

import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.ArrayList;
import java.util.List;

/** Lists songs, highlighting the one matching the selected entity. */
public class ArtistAlbumsFragment extends BaseListLoader {
    public ArtistAlbumsFragment() {
        super(new ArtistAlbumsArgs());
    }

    public static class ArtistAlbumsArgs extends ListArgs {
        private MediaItem entity;
        public MediaItem getEntity() { return entity; }
        public void setEntity(MediaItem entity) { this.entity = entity; }
    }

    public void selectEntity(MediaItem entity) {
        ((ArtistAlbumsArgs) getState()).setEntity(entity);
        invalidateLibrary();
    }

    public void observeEntities(LifecycleOwner owner) {
        // The emitted list is ignored: invalidating reruns buildItems, which queries the DAO
        // itself.
        DB.queueDao().getLiveList().observe(owner, ignored -> invalidateLibrary());
    }

    @Override
    public List buildItems(int x) {
        ArtistAlbumsArgs target = (ArtistAlbumsArgs) getState();
        // Only a Song2 entity supplies an id. Any other entity, or none at all, gives 0, so only
        // songs whose item id is 0 are flagged.
        int entityId = target.getEntity() instanceof Song2
                ? ((Song2) target.getEntity()).getItemId()
                : 0;

        List items = DB.queueDao().getSongs(target.getName());
        EmptyItem top = new EmptyItem();
        List out = new ArrayList<>();
        // The EmptyItem always comes first, even when the query returns no songs.
        out.add(top);
        for (Object item : items) {
            Song2 song = (Song2) item;
            out.add(new PlayQueueEntry(song, song.getItemId() == entityId));
        }
        return out;
    }
}
