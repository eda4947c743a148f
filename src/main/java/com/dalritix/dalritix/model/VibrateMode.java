package com.dalritix.dalritix.model;

/**
 * Pairs a vibrate mode's name with its index, both given through the constructor.
 */
public class VibrateMode {
    public String modeName;
    public int modeIndex;

    public VibrateMode(String modeName, int modeIndex) {
        this.modeName = modeName;
        this.modeIndex = modeIndex;
    }
}
