package z2;

import androidx.room.util.ViewInfo;

import b3.g_2;

/**
 * androidx.room.util.ViewInfo (a final class) wrapped under its short names: a() is read.
 */
public final class f_2 {
    private final ViewInfo info;

    public f_2(String name, String sql) {
        this(new ViewInfo(name, sql));
    }

    private f_2(ViewInfo info) {
        this.info = info;
    }

    public static f_2 a(g_2 db, String viewName) {
        return new f_2(ViewInfo.read(db.database, viewName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && info.equals(((f_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
