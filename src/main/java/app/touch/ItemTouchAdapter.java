package app.touch;

/**
 * An adapter whose rows can be moved and swiped away, by adapter position.
 */
public interface ItemTouchAdapter {

    boolean onMove(int fromPosition, int toPosition);

    boolean canDropOver(int position, int targetPosition);

    void onSwiped(int position);
}
