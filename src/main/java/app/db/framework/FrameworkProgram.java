/*
 * Adapts an Android SQLiteProgram to the db.SqliteProgram interface. Each bind and close call is
 * forwarded unchanged to the wrapped framework object, so index numbering and null handling are
 * whatever SQLiteProgram does.
 */
package app.db.framework;

import android.database.sqlite.SQLiteProgram;

import db.SqliteProgram;

public class FrameworkProgram implements SqliteProgram {
   /**
    * Held for the wrapper's whole lifetime; closing this wrapper closes the framework program.
    */
   private final SQLiteProgram program;

   public FrameworkProgram(SQLiteProgram delegate) {
      this.program = delegate;
   }

   @Override
   public void bindBlob(int index, byte[] value) {
      this.program.bindBlob(index, value);
   }

   @Override
   public void bindDouble(int index, double value) {
      this.program.bindDouble(index, value);
   }

   @Override
   public void bindLong(int index, long value) {
      this.program.bindLong(index, value);
   }

   @Override
   public void bindNull(int index) {
      this.program.bindNull(index);
   }

   @Override
   public void bindString(int index, String value) {
      this.program.bindString(index, value);
   }

   @Override
   public void close() {
      this.program.close();
   }
}
