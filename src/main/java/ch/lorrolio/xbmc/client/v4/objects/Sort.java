package ch.lorrolio.xbmc.client.v4.objects;

/**
 * This class is used to hold a Sort command to be executed by the XBMC API.
 */
public class Sort extends ch.lorrolio.xbmc.client.model.Sort {

}
