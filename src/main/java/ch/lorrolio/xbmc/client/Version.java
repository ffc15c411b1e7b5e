/*
 * Holds a three-part API version and gives it value semantics. equals, hashCode and compareTo all
 * use the mayor, minor and patch fields, in that order of significance.
 */
package ch.lorrolio.xbmc.client;

public class Version implements Comparable<Version> {

    private int mayor;
    private int minor;
    private int patch;

    /**
     * This is the single-part form, so Version(5) equals Version(5, 0, 0) and compares as 0
     * against it.
     */
    public Version(final int mayor) {
        this.mayor = mayor;
        this.minor = 0;
        this.patch = 0;
    }

    public Version(final int mayor, final int minor, final int patch) {
        this.mayor = mayor;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Version version = (Version) o;

        if (mayor != version.mayor) {
            return false;
        }
        if (minor != version.minor) {
            return false;
        }
        if (patch != version.patch) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Formats as, for example, "XBMC API Version is : 6:14:3".
        return "XBMC API Version is : " + this.mayor + ":" + this.minor + ":" + this.patch;
    }

	@Override
	public int hashCode() {
		// Example: (6, 14, 3) gives 6*31+14 = 200, then 200*31+3 = 6203. The setters change these
		// fields, so changing a Version held in a hash-based collection leaves it filed under its
		// old hash.
		int result = this.mayor;
		result = 31 * result + this.minor;
		result = 31 * result + this.patch;

		return result;
	}

	@Override
	public int compareTo(final Version version) {
        // Compares mayor first, then minor, then patch, and returns only -1, 0 or 1. For example,
        // 12.3.0 against 12.2.9 differs at minor, and 3 > 2 gives 1. A null argument fails at
        // getMayor with NullPointerException.
        if (this.mayor == version.getMayor()) {
            if (this.minor == version.getMinor()) {
                if (this.patch == version.getPatch()) {
                    return 0;
                }
                return this.patch > version.getPatch() ? 1 : -1;
            }
            return this.minor > version.getMinor() ? 1 : -1;
        }
        return this.mayor > version.getMayor() ? 1 : -1;
	}

	public int getMayor() {
		return this.mayor;
	}

	public void setMayor(final int mayor) {
		this.mayor = mayor;
	}

	public int getMinor() {
		return this.minor;
	}

	public void setMinor(final int minor) {
		this.minor = minor;
	}

	public int getPatch() {
		return this.patch;
	}

	public void setPatch(final int patch) {
		this.patch = patch;
	}
}
