package control;

/**
 * The playback controller KodiApp registers as "DEFAULT". Nothing in the app looks it up, so it has
 * no members.
 */
public class PlaybackController {
}
