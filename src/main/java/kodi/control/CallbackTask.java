/*
 * Runnable with a public result slot that the controllers fill before posting it to the main
 * executor; its own run does nothing.
 */
package kodi.control;

public class CallbackTask implements Runnable {

    public Object result;

    @Override
    public void run() {}
}
