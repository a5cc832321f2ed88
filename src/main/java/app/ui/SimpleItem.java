/*
 * Holds a title, link and image string, each starting null.
 */
package app.ui;

public class SimpleItem {
    public String title;
    public String link;
    public String image;
}
