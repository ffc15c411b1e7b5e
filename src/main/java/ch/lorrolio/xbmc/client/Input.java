/*
 * Sends remote-control input to the server: named actions and text go through the v5 JSON-RPC
 * client. For a few playback commands, an event-server command is sent instead when the server is
 * older than API Frodo. Actions holds the action names as strings. Callers either pass one of them
 * to ExecuteAction or use the SkipNext, SkipPrevious, PlayPause and Stop shortcuts, which choose
 * the path by version. On servers below Frodo, SendText and ExecuteAction send nothing, so only
 * the four shortcuts have an effect there.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.app.KodiApp;

import i3.Callback;

import app.core.ConnectionManager;

import app.service.ServiceLocator;

import rpc.KodiRpcClient;

public class Input {
    /**
     * Action names are passed unchanged as the actionId of ExecuteAction. In the shown list, each
     * value is its constant's name in lower case; for example, PLAYPAUSE is "playpause". The
     * string, not the Java name, is what reaches the server, so the compiler does not catch a
     * wrong value.
     */
    public static class Actions {
        public static final String NOOP = "noop";
        public static final String LEFT = "left";
        public static final String RIGHT = "right";
        public static final String UP = "up";
        public static final String DOWN = "down";
        public static final String PAGEUP = "pageup";
        public static final String PAGEDOWN = "pagedown";
        public static final String SELECT = "select";
        public static final String HIGHLIGHT = "highlight";
        /**
         * PARENTDIR and PARENTFOLDER are separate entries with separate strings, and each is sent
         * exactly as given.
         */
        public static final String PARENTDIR = "parentdir";
        public static final String PARENTFOLDER = "parentfolder";
        public static final String BACK = "back";
        public static final String PREVIOUSMENU = "previousmenu";
        public static final String INFO = "info";
        public static final String PAUSE = "pause";
        public static final String STOP = "stop";
        /**
         * Only SKIPNEXT, SKIPPREVIOUS, PLAYPAUSE and STOP are used by this class's shortcuts;
         * every other entry reaches the server only through ExecuteAction.
         */
        public static final String SKIPNEXT = "skipnext";
        public static final String SKIPPREVIOUS = "skipprevious";
        public static final String FULLSCREEN = "fullscreen";
        public static final String ASPECTRATIO = "aspectratio";
        public static final String STEPFORWARD = "stepforward";
        public static final String STEPBACK = "stepback";
        public static final String BIGSTEPFORWARD = "bigstepforward";
        public static final String BIGSTEPBACK = "bigstepback";
        public static final String OSD = "osd";
        public static final String SHOWSUBTITLES = "showsubtitles";
        public static final String NEXTSUBTITLE = "nextsubtitle";
        public static final String CODECINFO = "codecinfo";
        public static final String NEXTPICTURE = "nextpicture";
        public static final String PREVIOUSPICTURE = "previouspicture";
        public static final String ZOOMOUT = "zoomout";
        public static final String ZOOMIN = "zoomin";
        public static final String PLAYLIST = "playlist";
        public static final String QUEUE = "queue";
        public static final String ZOOMNORMAL = "zoomnormal";
        /**
         * ZOOMLEVEL1 to ZOOMLEVEL9 form a numbered series with no level 0. The digit is part of
         * each string; for example, ZOOMLEVEL3 sends "zoomlevel3".
         */
        public static final String ZOOMLEVEL1 = "zoomlevel1";
        public static final String ZOOMLEVEL2 = "zoomlevel2";
        public static final String ZOOMLEVEL3 = "zoomlevel3";
        public static final String ZOOMLEVEL4 = "zoomlevel4";
        public static final String ZOOMLEVEL5 = "zoomlevel5";
        public static final String ZOOMLEVEL6 = "zoomlevel6";
        public static final String ZOOMLEVEL7 = "zoomlevel7";
        public static final String ZOOMLEVEL8 = "zoomlevel8";
        public static final String ZOOMLEVEL9 = "zoomlevel9";
        public static final String NEXTCALIBRATION = "nextcalibration";
        public static final String RESETCALIBRATION = "resetcalibration";
        public static final String ANALOGMOVE = "analogmove";
        public static final String ROTATE = "rotate";
        public static final String MOVE = "move";
        public static final String VOLUMEUP = "volumeup";
        public static final String VOLUMEDOWN = "volumedown";
        public static final String MUTE = "mute";
        /**
         * The stepwise delay entries here, with MINUS and PLUS suffixes, are distinct from the
         * plain SUBTITLEDELAY and AUDIODELAY entries further down; each sends its own string.
         */
        public static final String SUBTITLEDELAYMINUS = "subtitledelayminus";
        public static final String SUBTITLEDELAYPLUS = "subtitledelayplus";
        public static final String AUDIODELAYMINUS = "audiodelayminus";
        public static final String AUDIODELAYPLUS = "audiodelayplus";
        public static final String SUBTITLESHIFTDOWN = "subtitleshiftdown";
        public static final String SUBTITLESHIFTUP = "subtitleshiftup";
        public static final String ANALOGSEEKFORWARD = "analogseekforward";
        public static final String ANALOGSEEKBACK = "analogseekback";
        public static final String SHOWTIME = "showtime";
        public static final String SHOWPRESET = "showpreset";
        public static final String PRESETLIST = "presetlist";
        public static final String NEXTPRESET = "nextpreset";
        public static final String PREVIOUSPRESET = "previouspreset";
        public static final String LOCKPRESET = "lockpreset";
        public static final String RANDOMPRESET = "randompreset";
        public static final String NEXTRESOLUTION = "nextresolution";
        public static final String AUDIONEXTLANGUAGE = "audionextlanguage";
        public static final String VERTICALSHIFTUP = "verticalshiftup";
        public static final String VERTICALSHIFTDOWN = "verticalshiftdown";
        public static final String NEXTSCENE = "nextscene";
        public static final String PREVIOUSSCENE = "previousscene";
        public static final String NEXTLETTER = "nextletter";
        public static final String PREVLETTER = "prevletter";
        /**
         * The JUMPSMS series runs from 2 to 9 only, with no 0 or 1 entry; the FILTERSMS series
         * below follows the same range.
         */
        public static final String JUMPSMS2 = "jumpsms2";
        public static final String JUMPSMS3 = "jumpsms3";
        public static final String JUMPSMS4 = "jumpsms4";
        public static final String JUMPSMS5 = "jumpsms5";
        public static final String JUMPSMS6 = "jumpsms6";
        public static final String JUMPSMS7 = "jumpsms7";
        public static final String JUMPSMS8 = "jumpsms8";
        public static final String JUMPSMS9 = "jumpsms9";
        public static final String BACKSPACE = "backspace";
        public static final String SCROLLDOWN = "scrolldown";
        public static final String SCROLLUP = "scrollup";
        public static final String VOLAMPUP = "volampup";
        public static final String VOLAMPDOWN = "volampdown";
        /**
         * Unlike the SMS series, NUMBER0 to NUMBER9 cover all ten digits.
         */
        public static final String NUMBER0 = "number0";
        public static final String NUMBER1 = "number1";
        public static final String NUMBER2 = "number2";
        public static final String NUMBER3 = "number3";
        public static final String NUMBER4 = "number4";
        public static final String NUMBER5 = "number5";
        public static final String NUMBER6 = "number6";
        public static final String NUMBER7 = "number7";
        public static final String NUMBER8 = "number8";
        public static final String NUMBER9 = "number9";
        public static final String MPLAYEROSD = "mplayerosd";
        public static final String HIDESUBMENU = "hidesubmenu";
        public static final String OSDLEFT = "osdleft";
        public static final String OSDRIGHT = "osdright";
        public static final String OSDUP = "osdup";
        public static final String OSDDOWN = "osddown";
        public static final String OSDSELECT = "osdselect";
        public static final String OSDVALUEPLUS = "osdvalueplus";
        public static final String OSDVALUEMINUS = "osdvalueminus";
        public static final String SMALLSTEPBACK = "smallstepback";
        public static final String FASTFORWARD = "fastforward";
        public static final String REWIND = "rewind";
        /**
         * PLAY, PAUSE and PLAYPAUSE are three separate strings; the PlayPause shortcut sends only
         * PLAYPAUSE, and only on Frodo or later.
         */
        public static final String PLAY = "play";
        public static final String PLAYPAUSE = "playpause";
        public static final String DELETE = "delete";
        public static final String COPY = "copy";
        public static final String SCREENSHOT = "screenshot";
        public static final String RENAME = "rename";
        public static final String INCREASERATING = "increaserating";
        public static final String DECREASERATING = "decreaserating";
        public static final String GREEN = "green";
        public static final String RED = "red";
        public static final String YELLOW = "yellow";
        public static final String BLUE = "blue";
        public static final String ANALOGFASTFORWARD = "analogfastforward";
        public static final String ANALOGREWIND = "analogrewind";
        public static final String GUIPROFILE = "guiprofile";
        public static final String FILTERCLEAR = "filterclear";
        public static final String SUBTITLEALIGN = "subtitlealign";
        public static final String FILTERSMS2 = "filtersms2";
        public static final String FILTERSMS3 = "filtersms3";
        public static final String FILTERSMS4 = "filtersms4";
        public static final String FILTERSMS5 = "filtersms5";
        public static final String FILTERSMS6 = "filtersms6";
        public static final String FILTERSMS7 = "filtersms7";
        public static final String FILTERSMS8 = "filtersms8";
        public static final String FILTERSMS9 = "filtersms9";
        public static final String LEFTCLICK = "leftclick";
        public static final String MIDDLECLICK = "middleclick";
        public static final String RIGHTCLICK = "rightclick";
        public static final String DOUBLECLICK = "doubleclick";
        public static final String WHEELUP = "wheelup";
        public static final String WHEELDOWN = "wheeldown";
        public static final String MOUSEDRAG = "mousedrag";
        public static final String MOUSEMOVE = "mousemove";
        public static final String CONTEXTMENU = "contextmenu";
        public static final String CLOSE = "close";
        /**
         * From AUDIODELAY onward the entries are in alphabetical order, unlike the earlier block;
         * order has no effect, since each constant stands alone.
         */
        public static final String AUDIODELAY = "audiodelay";
        public static final String AUDIOTOGGLEDIGITAL = "audiotoggledigital";
        public static final String CURSORLEFT = "cursorleft";
        public static final String CURSORRIGHT = "cursorright";
        public static final String DECREASEPAR = "decreasepar";
        public static final String DECREASEVISRATING = "decreasevisrating";
        public static final String ENTER = "enter";
        public static final String FIRSTPAGE = "firstpage";
        public static final String INCREASEPAR = "increasepar";
        public static final String INCREASEVISRATING = "increasevisrating";
        public static final String LASTPAGE = "lastpage";
        public static final String MOVEITEMDOWN = "moveitemdown";
        public static final String MOVEITEMUP = "moveitemup";
        public static final String RELOADKEYMAPS = "reloadkeymaps";
        public static final String SCANITEM = "scanitem";
        public static final String SHIFT = "shift";
        public static final String SHOWVIDEOMENU = "showvideomenu";
        public static final String SUBTITLEDELAY = "subtitledelay";
        public static final String SYMBOLS = "symbols";
        public static final String TOGGLEFULLSCREEN = "togglefullscreen";
        public static final String TOGGLEWATCHED = "togglewatched";
    }

    /**
     * Forwards the text and the done flag to v5 only on Frodo or later; on older servers the call
     * returns without sending anything or using the callback.
     */
    public static void SendText(Callback callback, String text, boolean done) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.Input.SendText(callback, text, done);
        }
    }

    /**
     * Sends actionId as given, only on Frodo or later. This method has no event-server fallback,
     * so older servers get nothing.
     */
    public static void ExecuteAction(Callback callback, String actionId) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.Input.ExecuteAction(callback, actionId);
        }
    }

    /**
     * Chooses the transport by version. From Frodo, the JSON-RPC action name goes through
     * ExecuteAction. Below Frodo, the event-server command string is sent through the
     * KodiRpcClient registered under "DEFAULT" in ServiceLocator, together with the app context
     * from KodiApp. The callback is used only on the JSON-RPC path.
     */
    private static void ExecuteActionWithEventServerFallback(Callback callback, String commandToExecute,
                                                             String eventServerCommand) {

        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ExecuteAction(callback, commandToExecute);
        } else {
            // The cast assumes the service stored under "DEFAULT" is a KodiRpcClient; any other
            // type throws ClassCastException here.
            KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT");
            kodiRpcClient.sendAction(KodiApp.getAppContext(), eventServerCommand);
        }
    }

    /**
     * Each shortcut pairs an Actions name with the matching event-server command. For example,
     * SkipNext sends "skipnext" on Frodo and later, and "PlayerControl(Next)" below it.
     */
    public static void SkipNext(Callback callback) {
        ExecuteActionWithEventServerFallback(callback, Actions.SKIPNEXT, "PlayerControl(Next)");
    }

    public static void SkipPrevious(Callback callback) {
        ExecuteActionWithEventServerFallback(callback, Actions.SKIPPREVIOUS, "PlayerControl(Previous)");
    }

    public static void PlayPause(Callback callback) {
        ExecuteActionWithEventServerFallback(callback, Actions.PLAYPAUSE, "PlayerControl(Play)");
    }

    public static void Stop(Callback callback) {
        ExecuteActionWithEventServerFallback(callback, Actions.STOP, "PlayerControl(Stop)");
    }
}
