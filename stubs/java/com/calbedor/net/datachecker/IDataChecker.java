package com.calbedor.net.datachecker;

/**
 * Stand-in for the host app's network library (the host can't be had here): checks a response
 * before it is parsed.
 */
public interface IDataChecker {
    CheckerResult checkData(String data);
}
