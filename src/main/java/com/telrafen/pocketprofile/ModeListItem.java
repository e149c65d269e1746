package com.telrafen.pocketprofile;

/**
 * One row of the profile list. The title is also the name of the profile's preferences file.
 */
public class ModeListItem {
    String title = null;

    public ModeListItem(String title) {
        this.title = title;
    }

    // ArrayAdapter writes toString() into the row's text1.
    @Override
    public String toString() {
        return title;
    }
}
