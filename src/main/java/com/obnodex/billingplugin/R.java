package com.obnodex.billingplugin;

public final class R {
    private R() {}
}
