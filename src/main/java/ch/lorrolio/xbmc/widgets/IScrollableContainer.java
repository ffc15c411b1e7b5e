/*
 * Contract for a container that reports its vertical scroll position and can scroll to a given
 * one.
 */
package ch.lorrolio.xbmc.widgets;

public interface IScrollableContainer
{
    int getCurrentScrollY();

    void scrollTo(int scrollY);
}
