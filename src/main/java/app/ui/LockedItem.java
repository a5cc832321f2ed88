/*
 * Row data for LockedAdapter; check becomes the fourth extra once the code matches.
 */
package app.ui;

public class LockedItem {
    public String title;
    public String link;
    public String image;
    public String check;
}
