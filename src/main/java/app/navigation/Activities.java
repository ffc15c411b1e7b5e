package app.navigation;

/**
 * The app's screens by role, used as new Intent(context, Activities.X). Each constant names the
 * screen class that plays that role.
 */
public abstract class Activities {
}
