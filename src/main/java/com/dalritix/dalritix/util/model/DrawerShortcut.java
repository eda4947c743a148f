/*
 * Holds a drawer entry's title together with the Intent it carries, set either through the
 * two-argument constructor or through the setters after the empty constructor.
 */
package com.dalritix.dalritix.util.model;

import android.content.Intent;

public class DrawerShortcut {
    private String title;
    private Intent moveActivity;

    public DrawerShortcut() {

    }

    public DrawerShortcut(String title, Intent moveActivity) {
        this.title = title;
        this.moveActivity = moveActivity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Intent getMoveActivity() {
        return moveActivity;
    }

    public void setMoveActivity(Intent moveActivity) {
        this.moveActivity = moveActivity;
    }
}
