package com.calbedor.net.core;

/**
 * Stand-in for the host app's network library (the host can't be had here): where delivered data
 * came from.
 */
public enum EDataFrom {
    FromCache, FromNet
}
