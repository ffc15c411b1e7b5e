/*
 * Holds one row of the Servers table as an object and moves it between the content provider,
 * ContentValues and Parcels. Each column has a value plus a flag recording whether it was loaded
 * or assigned, and toContentValues writes only flagged columns, so an object read with a narrow
 * projection saves back just those columns. The static finders query through the ContentResolver
 * of SettingsProvider's application context and build instances with fromCursor. save inserts or
 * updates depending on isNew, and delete2 removes the row by id; Parcel writing and reading walk
 * the columns in the same fixed order.
 */
package ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen.objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.settingsdatabase.database.SettingsProvider;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.contracts.ServersContract;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.contracts.ServersColumns;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen.SettingsPersistentObject;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.objects.Servers;

import java.util.ArrayList;

public abstract class BaseServers extends SettingsPersistentObject {
	
	/**
	 * Every column follows this value-and-flag pattern: a true flag with a null value writes SQL
	 * NULL, while a false flag leaves the column out of inserts and updates entirely.
	 */
	protected Long id = null;
	protected boolean idSet = false;
	
	protected String friendlyName = null;
	protected boolean friendlyNameSet = false;
	
	protected String ipAddress = null;
	protected boolean ipAddressSet = false;
	
	protected Integer port = null;
	protected boolean portSet = false;
	
	protected String username = null;
	protected boolean usernameSet = false;
	
	protected String password = null;
	protected boolean passwordSet = false;
	
	protected Integer passwordRequired = null;
	protected boolean passwordRequiredSet = false;
	
	protected String databaseLocation = null;
	protected boolean databaseLocationSet = false;
	
	protected Integer sync = null;
	protected boolean syncSet = false;
	
	protected Integer active = null;
	protected boolean activeSet = false;
	
	protected Integer notificationPort = null;
	protected boolean notificationPortSet = false;
	
	protected String macAddress = null;
	protected boolean macAddressSet = false;
	
	protected String macAddressAccessPoint = null;
	protected boolean macAddressAccessPointSet = false;
	
	protected Integer wakeOnLanTimeout = null;
	protected boolean wakeOnLanTimeoutSet = false;
	
	// --- Constructors --- 
	public BaseServers() {
		super();
	}
	/**
	 * Restores the state written by writeToParcel, including isNew and every flag.
	 */
	public BaseServers(final Parcel in) {
		super();
		readFromParcel(in);
	}
	
	// --- Public Static Methods ---
	/** 
	 * Load a persistant object from a cursor.
	 * @param cursor The cursor to use.
	 * @return A loaded persistant object.
	 * @throws IllegalArgumentException If the Column Helper is null.
	 * @throws IllegalArgumentException If the Column Helper is of the wrong type.
	 */
	public static Servers fromCursor(final Cursor cursor, final ColumnHelper columnHelper) {
		final Servers obj = new Servers();
		// The helper must be a ServersColumns because its per-column indexes say where each field
		// sits in the cursor.
		if (columnHelper == null)
			throw new IllegalArgumentException("Trying to use a null column helper with Servers");
		if ((columnHelper instanceof ServersColumns) == false)
			throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with Servers - " + columnHelper.getClass().getName());
		final ServersColumns helper = (ServersColumns)columnHelper;
		// An index of -1 means the column was not in the projection; the field stays null and its
		// flag false, so a later save leaves that column untouched.
		if (helper.idIndex != -1) {
			// Numeric columns check isNull first so that SQL NULL stays null rather than becoming
			// a number.
			obj.id = cursor.isNull(helper.idIndex) ? null : cursor.getLong(helper.idIndex);
			obj.idSet = true;
		} else {
			obj.id = null;
			obj.idSet = false;
		}
		if (helper.friendlyNameIndex != -1) {
			obj.friendlyName = cursor.getString(helper.friendlyNameIndex);
			obj.friendlyNameSet = true;
		} else {
			obj.friendlyName = null;
			obj.friendlyNameSet = false;
		}
		if (helper.ipAddressIndex != -1) {
			obj.ipAddress = cursor.getString(helper.ipAddressIndex);
			obj.ipAddressSet = true;
		} else {
			obj.ipAddress = null;
			obj.ipAddressSet = false;
		}
		if (helper.portIndex != -1) {
			obj.port = cursor.isNull(helper.portIndex) ? null : cursor.getInt(helper.portIndex);
			obj.portSet = true;
		} else {
			obj.port = null;
			obj.portSet = false;
		}
		if (helper.usernameIndex != -1) {
			obj.username = cursor.getString(helper.usernameIndex);
			obj.usernameSet = true;
		} else {
			obj.username = null;
			obj.usernameSet = false;
		}
		if (helper.passwordIndex != -1) {
			obj.password = cursor.getString(helper.passwordIndex);
			obj.passwordSet = true;
		} else {
			obj.password = null;
			obj.passwordSet = false;
		}
		if (helper.passwordRequiredIndex != -1) {
			obj.passwordRequired = cursor.isNull(helper.passwordRequiredIndex) ? null : cursor.getInt(helper.passwordRequiredIndex);
			obj.passwordRequiredSet = true;
		} else {
			obj.passwordRequired = null;
			obj.passwordRequiredSet = false;
		}
		if (helper.databaseLocationIndex != -1) {
			obj.databaseLocation = cursor.getString(helper.databaseLocationIndex);
			obj.databaseLocationSet = true;
		} else {
			obj.databaseLocation = null;
			obj.databaseLocationSet = false;
		}
		if (helper.syncIndex != -1) {
			obj.sync = cursor.isNull(helper.syncIndex) ? null : cursor.getInt(helper.syncIndex);
			obj.syncSet = true;
		} else {
			obj.sync = null;
			obj.syncSet = false;
		}
		if (helper.activeIndex != -1) {
			obj.active = cursor.isNull(helper.activeIndex) ? null : cursor.getInt(helper.activeIndex);
			obj.activeSet = true;
		} else {
			obj.active = null;
			obj.activeSet = false;
		}
		if (helper.notificationPortIndex != -1) {
			obj.notificationPort = cursor.isNull(helper.notificationPortIndex) ? null : cursor.getInt(helper.notificationPortIndex);
			obj.notificationPortSet = true;
		} else {
			obj.notificationPort = null;
			obj.notificationPortSet = false;
		}
		if (helper.macAddressIndex != -1) {
			obj.macAddress = cursor.getString(helper.macAddressIndex);
			obj.macAddressSet = true;
		} else {
			obj.macAddress = null;
			obj.macAddressSet = false;
		}
		if (helper.macAddressAccessPointIndex != -1) {
			obj.macAddressAccessPoint = cursor.getString(helper.macAddressAccessPointIndex);
			obj.macAddressAccessPointSet = true;
		} else {
			obj.macAddressAccessPoint = null;
			obj.macAddressAccessPointSet = false;
		}
		if (helper.wakeOnLanTimeoutIndex != -1) {
			obj.wakeOnLanTimeout = cursor.isNull(helper.wakeOnLanTimeoutIndex) ? null : cursor.getInt(helper.wakeOnLanTimeoutIndex);
			obj.wakeOnLanTimeoutSet = true;
		} else {
			obj.wakeOnLanTimeout = null;
			obj.wakeOnLanTimeoutSet = false;
		}
		// A loaded row counts as stored, so calling save on it updates rather than inserts.
		obj.isNew = false;
		return obj;
	}
	
    /**
     * Query all rows of the content provider and return them as a list of {@code Servers}.
     * The selection, selection arguments and sort order are passed to the provider.
     * @param localcolumnHelper The local column helper to use.
     * @return The list of {@code Servers}.
     */
    public static ArrayList<Servers> queryAll(ServersColumns localcolumnHelper, String selection, String[] selectionArgs, String sortOrder) {
    	// A null helper falls back to the default columns. The list comes back empty, never null,
    	// when the provider has not set its context yet, when there is no resolver, or when the
    	// query returns no cursor.
    	final Uri uri = ServersContract.CONTENT_URI;
    	if (localcolumnHelper == null)
    		localcolumnHelper = ServersContract.DEFAULT_COLUMNS;
    	final ArrayList<Servers> list = new ArrayList<Servers>();
    	if (SettingsProvider.getAppContext() == null) 
    		return list;
    	if (SettingsProvider.getAppContext().getContentResolver() == null)
    		return list;
    	
        final Cursor cursor = SettingsProvider.getAppContext().getContentResolver().query(uri, localcolumnHelper.projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
        	while (cursor.moveToNext()) {
        		// Each row is converted with the same helper whose projection was queried, so the
        		// indexes match the cursor's columns.
        		list.add(Servers.fromCursor(cursor, localcolumnHelper));
        	}
	        cursor.close();
        }
        return list;
    }
    
	public static Servers findFirst(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final ServersColumns helper;
		// A null projection uses the default columns; any other is wrapped in a new
		// ServersColumns, which queryOne passes both to the query and to fromCursor.
		if (projection == null)
			helper = ServersContract.DEFAULT_COLUMNS;
		else 
			helper = new ServersColumns(projection);
		// Selection, its arguments and sortOrder are forwarded. Without a sortOrder, results
		// fall back to ordering by _id.
		return queryOne(ServersContract.CONTENT_URI, helper, selection, selectionArgs, sortOrder);
	}
	
	/**
	 * The item URI makes the provider add the _id filter itself, so no selection is passed; the
	 * result is null when no row has that id.
	 */
	public static Servers findById(final long id) {
		return queryOne(ServersContract.buildUri(id), ServersContract.DEFAULT_COLUMNS, null, null, null);
	}

	private static Servers queryOne(final Uri uri, ServersColumns localcolumnHelper, String selection, String[] selectionArgs, String sortOrder) {
    	if (localcolumnHelper == null)
    		localcolumnHelper = ServersContract.DEFAULT_COLUMNS;
        // LIMIT 1 is appended to the sort order because this query call has no limit argument;
        // e.g. a null sortOrder gives "_id LIMIT 1" and "port DESC" gives "port DESC LIMIT 1".
        final String sortOrder2 = (TextUtils.isEmpty(sortOrder)) ? "_id" : sortOrder;
        final Cursor cursor = SettingsProvider.getAppContext().getContentResolver().query(uri, localcolumnHelper.projection, selection, selectionArgs, sortOrder2+ " LIMIT 1");
        Servers obj = null;
        if (cursor != null) {
        	// Only the first row is read; null is returned when the cursor is null or empty.
        	if (cursor.moveToFirst()) {
        		obj = fromCursor(cursor, localcolumnHelper);
        	}
	        cursor.close();
        }
        return obj;
    }
    
	// --- Public Methods ---
	public final ContentValues toContentValues() {
    	// Keys are the table's lowercase column names; e.g. on a fresh object after only
    	// setPort(8080), the result holds just port=8080.
    	final ContentValues values = new ContentValues();
		if (idSet) values.put("_id", id);
		if (friendlyNameSet) values.put("friendlyname", friendlyName);
		if (ipAddressSet) values.put("ipaddress", ipAddress);
		if (portSet) values.put("port", port);
		if (usernameSet) values.put("username", username);
		if (passwordSet) values.put("password", password);
		if (passwordRequiredSet) values.put("passwordrequired", passwordRequired);
		if (databaseLocationSet) values.put("databaselocation", databaseLocation);
		if (syncSet) values.put("sync", sync);
		if (activeSet) values.put("active", active);
		if (notificationPortSet) values.put("notificationport", notificationPort);
		if (macAddressSet) values.put("macaddress", macAddress);
		if (macAddressAccessPointSet) values.put("macaddressaccesspoint", macAddressAccessPoint);
		if (wakeOnLanTimeoutSet) values.put("wakeonlantimeout", wakeOnLanTimeout);
		return values;
	}
	public final void save() {
		// A new object is inserted through the table URI, where the provider uses
		// CONFLICT_REPLACE.
		if (isNew()) {
        	final Uri uri = SettingsProvider.getAppContext().getContentResolver().insert(ServersContract.CONTENT_URI, this.toContentValues());
        	// The provider returns the new row's item URI, and its last segment is parsed as the
        	// id; e.g. a row id of 12 sets id to 12 and marks the object stored.
        	if (uri != null) {
        		// setId marks the object new only when the id is null.
        		setId(Long.valueOf(uri.getLastPathSegment()));
        	}
        	// If insert returned null, the object stays new, so a later save retries the insert.
        	isNew = uri == null;
        } else {
        	// An existing object must carry its id, since the update targets that row's item URI.
        	if (idSet == false)
        		throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
        	
        	final Uri uri = ServersContract.buildUri(id);
        	// Only flagged columns are sent, and the provider updates item URIs with
        	// CONFLICT_REPLACE; the returned row count is discarded.
        	SettingsProvider.getAppContext().getContentResolver().update(uri, this.toContentValues(), null, null);
        }
    }
	/**
	 * Removes the stored row through its item URI and returns the provider's deleted count, which
	 * is 0 if the row is already gone; isNew stays false afterwards.
	 */
	public final int delete2() {
		if (isNew() == true) {
			throw new IllegalArgumentException("Trying to delete a Servers record that has never been saved");
		} 
		if (idSet == false) {
			throw new IllegalArgumentException("Trying to delete a Servers record that doesnt have its ID column set");
		}
		final Uri uri = ServersContract.buildUri(id);
        return SettingsProvider.getAppContext().getContentResolver().delete(uri, null, null);
	}
	
	// --- Getters and Setters ---
	public final Long getId() {
		return id;
	}
	/**
	 * A null id marks the object new again, so the next save inserts; any non-null id marks it
	 * stored, so save updates that row.
	 */
	public final void setId(final Long id) {
		this.id = id;
		this.idSet = true;
		isNew = (this.id == null);
	}
	public String getFriendlyName() {
		return friendlyName;
	}
	/**
	 * Each setter raises its column's flag, so the value, even null, is written on the next save;
	 * getters never look at the flags.
	 */
	public final void setFriendlyName(final String friendlyName) {
		this.friendlyName = friendlyName;
		this.friendlyNameSet = true;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public final void setIpAddress(final String ipAddress) {
		this.ipAddress = ipAddress;
		this.ipAddressSet = true;
	}
	public Integer getPort() {
		return port;
	}
	public final void setPort(final Integer port) {
		this.port = port;
		this.portSet = true;
	}
	public String getUsername() {
		return username;
	}
	public final void setUsername(final String username) {
		this.username = username;
		this.usernameSet = true;
	}
	public String getPassword() {
		return password;
	}
	public final void setPassword(final String password) {
		this.password = password;
		this.passwordSet = true;
	}
	public Integer getPasswordRequired() {
		return passwordRequired;
	}
	public final void setPasswordRequired(final Integer passwordRequired) {
		this.passwordRequired = passwordRequired;
		this.passwordRequiredSet = true;
	}
	public String getDatabaseLocation() {
		return databaseLocation;
	}
	public final void setDatabaseLocation(final String databaseLocation) {
		this.databaseLocation = databaseLocation;
		this.databaseLocationSet = true;
	}
	public Integer getSync() {
		return sync;
	}
	public final void setSync(final Integer sync) {
		this.sync = sync;
		this.syncSet = true;
	}
	public Integer getActive() {
		return active;
	}
	public final void setActive(final Integer active) {
		this.active = active;
		this.activeSet = true;
	}
	public Integer getNotificationPort() {
		return notificationPort;
	}
	public final void setNotificationPort(final Integer notificationport) {
		this.notificationPort = notificationport;
		this.notificationPortSet = true;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public final void setMacAddress(final String macAddress) {
		this.macAddress = macAddress;
		this.macAddressSet = true;
	}
	public String getMacAddressAccessPoint() {
		return macAddressAccessPoint;
	}
	public final void setMacAddressAccessPoint(final String macAddressAccessPoint) {
		this.macAddressAccessPoint = macAddressAccessPoint;
		this.macAddressAccessPointSet = true;
	}
	public Integer getWakeOnLanTimeout() {
		return wakeOnLanTimeout;
	}
	public final void setWakeOnLanTimeout(final Integer wakeOnLanTimeout) {
		this.wakeOnLanTimeout = wakeOnLanTimeout;
		this.wakeOnLanTimeoutSet = true;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
    @Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// The superclass writes isNew first. Each column then writes its value with writeValue,
		// which records the type so null survives, followed by its flag as 1 or 0.
		super.writeToParcel(out, flags);
		out.writeValue(id);
		out.writeInt(idSet ? 1 : 0);
		out.writeValue(friendlyName);
		out.writeInt(friendlyNameSet ? 1 : 0);
		out.writeValue(ipAddress);
		out.writeInt(ipAddressSet ? 1 : 0);
		out.writeValue(port);
		out.writeInt(portSet ? 1 : 0);
		out.writeValue(username);
		out.writeInt(usernameSet ? 1 : 0);
		out.writeValue(password);
		out.writeInt(passwordSet ? 1 : 0);
		out.writeValue(passwordRequired);
		out.writeInt(passwordRequiredSet ? 1 : 0);
		out.writeValue(databaseLocation);
		out.writeInt(databaseLocationSet ? 1 : 0);
		out.writeValue(sync);
		out.writeInt(syncSet ? 1 : 0);
		out.writeValue(active);
		out.writeInt(activeSet ? 1 : 0);
		out.writeValue(notificationPort);
		out.writeInt(notificationPortSet ? 1 : 0);
		out.writeValue(macAddress);
		out.writeInt(macAddressSet ? 1 : 0);
		out.writeValue(macAddressAccessPoint);
		out.writeInt(macAddressAccessPointSet ? 1 : 0);
		out.writeValue(wakeOnLanTimeout);
		out.writeInt(wakeOnLanTimeoutSet ? 1 : 0);
	}
	@Override
    public final void readFromParcel(Parcel in) 
	{
		// Must read in exactly the order writeToParcel wrote, value then flag for each column;
		// adding or moving a column means changing both methods together.
		super.readFromParcel(in);
		Class<?> cl =null;
		// cl only supplies the class loader handed to readValue; each cast must match the type
		// written for that column.
		cl = Long.class; 
		id = (Long)in.readValue(cl.getClassLoader()); idSet = in.readInt() == 1;
		cl = String.class; 
		friendlyName = (String)in.readValue(cl.getClassLoader()); friendlyNameSet = in.readInt() == 1;
		cl = String.class; 
		ipAddress = (String)in.readValue(cl.getClassLoader()); ipAddressSet = in.readInt() == 1;
		cl = Integer.class; 
		port = (Integer)in.readValue(cl.getClassLoader()); portSet = in.readInt() == 1;
		cl = String.class; 
		username = (String)in.readValue(cl.getClassLoader()); usernameSet = in.readInt() == 1;
		cl = String.class; 
		password = (String)in.readValue(cl.getClassLoader()); passwordSet = in.readInt() == 1;
		cl = Integer.class; 
		passwordRequired = (Integer)in.readValue(cl.getClassLoader()); passwordRequiredSet = in.readInt() == 1;
		cl = String.class; 
		databaseLocation = (String)in.readValue(cl.getClassLoader()); databaseLocationSet = in.readInt() == 1;
		cl = Integer.class; 
		sync = (Integer)in.readValue(cl.getClassLoader()); syncSet = in.readInt() == 1;
		cl = Integer.class; 
		active = (Integer)in.readValue(cl.getClassLoader()); activeSet = in.readInt() == 1;
		cl = Integer.class; 
		notificationPort = (Integer)in.readValue(cl.getClassLoader()); notificationPortSet = in.readInt() == 1;
		cl = String.class; 
		macAddress = (String)in.readValue(cl.getClassLoader()); macAddressSet = in.readInt() == 1;
		cl = String.class; 
		macAddressAccessPoint = (String)in.readValue(cl.getClassLoader()); macAddressAccessPointSet = in.readInt() == 1;
		cl = Integer.class; 
		wakeOnLanTimeout = (Integer)in.readValue(cl.getClassLoader()); wakeOnLanTimeoutSet = in.readInt() == 1;
	}
}
