package app.reorder;

/**
 * Gets the moves and swipes of rows that ReorderTouchCallback reports, by adapter position.
 */
public interface ItemDragListener {

    boolean onMove(int fromPosition, int toPosition);

    boolean canDropOver(int position, int targetPosition);

    void onItemSwiped(int position);
}
