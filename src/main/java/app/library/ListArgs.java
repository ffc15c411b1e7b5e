package app.library;

/** Shared filter text and view mode for list loaders. */
public class ListArgs {
    /**
     * Defaults are empty filter text and view mode 0, which most loaders treat as the list layout.
     */
    private String name = "";
    private Integer viewMode = 0;

    public String getName() { return name; }
    /** The filter text under the name the detail screens use. */
    public String getQuery() { return name; }
    public Integer getViewMode() { return viewMode; }

    public void setName(String name) { this.name = name; }
    public void setViewMode(Integer viewMode) { this.viewMode = viewMode; }
}
