package com.dalritix.dalritix.model;

import android.content.Intent;

/**
 * One item pairing an Intent and a cash string with resource ids for an image and a background
 * color, set through the four-argument constructor or the setters.
 */
public class FreeCashItem {

    private int resourceId;
    private String cash;
    private int backgroundColorId;
    private Intent intent;

    /**
     * The empty constructor leaves both ids at 0 and intent and cash null, so the setters must
     * fill them before use.
     */
    public FreeCashItem() {

    }

    public FreeCashItem(Intent intent, String cash, int resourceId, int backgroundColorId) {
        this.intent = intent;
        this.cash = cash;
        this.resourceId = resourceId;
        this.backgroundColorId = backgroundColorId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
