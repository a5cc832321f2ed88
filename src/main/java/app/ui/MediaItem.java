/*
 * Row filled from JSON by the load listeners; a field stays null when its key fails.
 */
package app.ui;

public class MediaItem {
    public String title;
    public String link;
    public String image;
}
