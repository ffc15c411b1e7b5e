package y2;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * androidx.room.Room under its short name: a(context, class, name) is databaseBuilder.
 */
public final class p_2 {
    private p_2() {}

    public static <T extends RoomDatabase> a_2<T> a(Context context, Class<T> klass, String name) {
        return new a_2<T>(Room.databaseBuilder(context, klass, name));
    }

    /**
     * RoomDatabase.Builder: a() allowMainThreadQueries, c() fallbackToDestructiveMigration,
     * b() build.
     */
    public static final class a_2<T extends RoomDatabase> {
        private final RoomDatabase.Builder<T> builder;

        a_2(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        public a_2<T> a() {
            builder.allowMainThreadQueries();
            return this;
        }

        public a_2<T> c() {
            builder.fallbackToDestructiveMigration();
            return this;
        }

        public T b() {
            return builder.build();
        }
    }
}
