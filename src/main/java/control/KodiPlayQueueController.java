package control;

/**
 * The play-queue controller KodiApp registers for Kodi's queue ("PLAY_QUEUE_XBMC"), beside
 * kodi.control.PlayQueueController for the phone's queue. Nothing in the app looks it up, so it has
 * no members.
 */
public class KodiPlayQueueController {
}
