package com.dalritix.dalritix.model;

/**
 * Describes one sport mode by name, base drawable name and code; isSelect starts false for each
 * new instance.
 */
public class SportMode {
    public String name;
    public String baseDrawableName;
    public int modeCode;
    public boolean isSelect = false;

    public SportMode(String name, String baseDrawableName, int modeCode) {
        this.name = name;
        this.baseDrawableName = baseDrawableName;
        this.modeCode = modeCode;
    }
}
