package ch.lorrolio.musicplayer.widgets;

/**
 * Contract for a container whose vertical scroll offset can be set and read back.
 */
public interface IScrollableContainer {
	public abstract void scrollTo(int y);
	public abstract int getCurrentScrollY();
}
