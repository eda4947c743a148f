package com.dalritix.dalritix.model;

/** A news tab of the lock screen drawer: its title and whether it is the one selected. */
public class ZumNewsTabSelector {
    private final String title;
    private boolean select;

    public ZumNewsTabSelector(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
