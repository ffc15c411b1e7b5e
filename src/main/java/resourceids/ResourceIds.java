/*
 * Holds one resource id as a fixed int rather than an R reference.
 */
package resourceids;

public abstract class ResourceIds {
    public static final int resourceId = 2130969588;
}
