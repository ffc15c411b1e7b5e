/*
 * Creates a new FrameworkOpenHelper on every create call, passing the configuration's context,
 * name, callback, no-backup-directory flag and data-loss flag unchanged.
 */
package app.db.framework;

import db.SqliteOpenHelper;

public final class FrameworkOpenHelperFactory implements SqliteOpenHelper.Factory {
   @Override
   public SqliteOpenHelper create(SqliteOpenHelper.Configuration configuration) {
      return new FrameworkOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLoss);
   }
}
