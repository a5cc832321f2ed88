/*
 * Holds a title, link and image string, each null until assigned.
 */
package app.ui;

public class BasicItem {
    public String title;
    public String link;
    public String image;
}
