package com.calbedor.mainlib.common.net;

import com.calbedor.net.core.AHBaseServant;

/**
 * Stand-in for the host app's servant base (the host can't be had here): the app's requests go
 * through the network library's AHBaseServant.
 */
public abstract class BaseServant<T> extends AHBaseServant<T> {
}
