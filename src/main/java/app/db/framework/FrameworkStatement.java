/*
 * Adds the two execute calls of a framework SQLiteStatement to the program wrapper, whose bind and
 * close methods it inherits.
 */
package app.db.framework;

import android.database.sqlite.SQLiteStatement;

import db.SqliteStatement;

public final class FrameworkStatement extends FrameworkProgram implements SqliteStatement {
   /**
    * The same object as the superclass field, kept here with its statement type so the execute
    * calls can reach it.
    */
   private final SQLiteStatement statement;

   public FrameworkStatement(SQLiteStatement delegate) {
      super(delegate);
      this.statement = delegate;
   }

   @Override
   public long executeInsert() {
      return this.statement.executeInsert();
   }

   @Override
   public int executeUpdateDelete() {
      return this.statement.executeUpdateDelete();
   }
}
