/*
 * Collects SQL WHERE clauses and their bound arguments in step, so the selection string and the
 * argument array can be passed together to a query; clauses are joined with AND and each one is
 * wrapped in parentheses.
 */
package app.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectionBuilder {

    private final StringBuilder selection = new StringBuilder();
    private final ArrayList selectionArgs = new ArrayList<String>();

    public String getSelection() {
        return selection.toString();
    }

    public String[] getSelectionArgs() {
        return (String[]) selectionArgs.toArray(new String[0]);
    }

    /**
     * Appends one clause and its arguments in order. For example, addSelection("a=?", "1") then
     * addSelection("b=?", "2") gives "(a=?) AND (b=?)" with arguments ["1", "2"]. An empty
     * statement is skipped, unless it comes with arguments, in which case it throws.
     */
    public SelectionBuilder addSelection(final String statement, final String... values) {
        if (TextUtils.isEmpty(statement)) {
            if (values != null && values.length > 0)
                throw new IllegalStateException("Valid selection required when including arguments");
            return this;
        }
        if (selection.length() > 0)
            selection.append(" AND ");
        selection.append("(").append(statement).append(")");
        if (values != null)
            selectionArgs.addAll(Arrays.asList(values));
        return this;
    }

    @Override
    public String toString() {
        return "SelectionBuilder{" + "mSelection=" + selection + ", mSelectionArgs=" + selectionArgs + '}';
    }

}
