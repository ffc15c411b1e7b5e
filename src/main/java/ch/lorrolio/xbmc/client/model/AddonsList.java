/*
 * Holds the add-on list of an Addons.GetAddons result, where each Addon exposes only its addonid
 * through a getter.
 */
package ch.lorrolio.xbmc.client.model;

import java.util.List;

/**
 * The result of Addons.GetAddons.
 */
public class AddonsList {
    private List<Addon> addons;

    public List<Addon> getAddons() {
        return addons;
    }

    public static class Addon {
        private String addonid;

        public String getAddonid() {
            return addonid;
        }
    }
}
