/*
 * Forwards library updates and power options to the connection controller, looking it up again on
 * every call. The runLibraryCommand, runPowerAction and runPowerCommand methods only delegate, so
 * each name behaves exactly like runLibraryAction or executePowerOption.
 */
package kodi.control;

import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;

import app.service.ServiceLocator;

/**
 * The library and power commands of the menus, sent through the connection controller KodiApp
 * registers as "DEFAULT".
 */
public class RemoteCommands {
    private static final RemoteCommands INSTANCE = new RemoteCommands();

    public static RemoteCommands getInstance() {
        return INSTANCE;
    }

    private static IConnectionManager controller() {
        // The registered object must implement IConnectionManager, or this cast throws
        // ClassCastException.
        return (IConnectionManager) ServiceLocator.connectionControllers().get("DEFAULT");
    }

    public void runLibraryAction(IConnectionManager.Library library) {
        controller().updateLibrary(library);
    }

    public void runLibraryCommand(IConnectionManager.Library library) {
        // Same effect as runLibraryAction.
        runLibraryAction(library);
    }

    public void executePowerOption(IConnectionManager.PowerOption option) {
        controller().executePowerOption(option);
    }

    public void runPowerAction(IConnectionManager.PowerOption option) {
        // Same effect as executePowerOption.
        executePowerOption(option);
    }

    public void runPowerCommand(IConnectionManager.PowerOption option) {
        executePowerOption(option);
    }
}
