package com.anythink.network.klevin;

public final class R {
    private R() {}
}
