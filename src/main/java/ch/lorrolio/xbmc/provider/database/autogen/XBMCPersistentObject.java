/*
 * Base for objects backed by the app's content provider. Each object tracks whether it still needs
 * inserting or is marked for deletion, and subclasses turn that state into a
 * ContentProviderOperation. Static helpers use XBMCProvider's content resolver to delete rows,
 * read one integer, and apply a batch of operations. pendingInsert starts true, so a new object
 * becomes an insert. Only pendingInsert is written to a Parcel.
 */
package ch.lorrolio.xbmc.provider.database.autogen;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;

import java.util.ArrayList;
import java.util.Collection;

public abstract class XBMCPersistentObject implements Parcelable {


    /**
     * When true, the subclasses' buildOperation emits a delete, which takes precedence over insert
     * or update.
     */
    protected boolean pendingDelete = false;
    protected boolean pendingInsert = true;

    /**
     * Returns the row count reported by the resolver's delete.
     */
    public static int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        return XBMCProvider.getInstance().getContentResolver().delete(uri, selection, selectionArgs);
    }

    // Returns the first column of the first row, or -1 if there is none
    public static int queryInt(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = XBMCProvider.getInstance().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        int result = -1;
        // A null cursor also leaves the result at -1; the cursor is closed once the value is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
        }

        return result;
    }

    public abstract ContentProviderOperation buildOperation();

    public final boolean isPendingInsert() {
        return this.pendingInsert;
    }

    public final boolean isPendingDelete() {
        return this.pendingDelete;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pendingInsert ? 1 : 0);
    }

    public void readFromParcel(Parcel in) {
        this.pendingInsert = in.readInt() == 1;
    }

    /**
     * Builds one operation per object in the collection's iteration order and applies them as a
     * single batch under the provider authority. The results array follows that order, and
     * exceptions from applyBatch propagate.
     */
    public static ContentProviderResult[] applyOperations(Collection<XBMCPersistentObject> objects) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(objects.size());

        for (XBMCPersistentObject object : objects) {
            operations.add(object.buildOperation());
        }

        return XBMCProvider.getInstance().getContentResolver().applyBatch(XBMCProvider.getAuthority(), operations);
    }
}
