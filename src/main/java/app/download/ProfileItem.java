/*
 * Wraps a profile id. Identity and hashing rest on the id alone. isActive asks the profile DAO for
 * the current active id on each call.
 */
package app.download;

import ch.lorrolio.xbmc.persistence.db.DB;

public class ProfileItem extends BaseItem {

    private long profileId;

    public long getProfileId( ) {
        return this.profileId;
    }

    public boolean isActive( ) {
        // The DAO is queried on every call, so the result follows the active profile as it is now
        // rather than a stored flag.
        return this.profileId == DB.getProfileDao( ).getActiveProfileId( );
    }

    public void setProfileId( final long profileId ) {
        this.profileId = profileId;
    }

    @Override
    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final ProfileItem that = (ProfileItem) o;
        return this.profileId == that.profileId;
    }

    @Override
    public int hashCode( ) {
        // The same fold as Long.hashCode: the high 32 bits are XORed into the low 32 bits. Both 1
        // and 4294967296 hash to 1.
        return (int) (this.profileId ^ (this.profileId >>> 32));
    }
}
