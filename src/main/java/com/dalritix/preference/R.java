package com.dalritix.preference;

public final class R {

    private R() {
    }
}
