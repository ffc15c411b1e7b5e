package app.selection;

/**
 * A row that shows when it is being dragged.
 */
public interface Selectable {

    void highlight();

    void unhighlight();
}
