/*
 * Cancels a network request servant, doing nothing when it is null.
 */
package com.calbedor.plugin.calculate.utils;

import com.calbedor.mainlib.common.net.BaseServant;

public class RequestUtil {

    /**释放请求*/
    public static void releaseRequest(BaseServant servant){
        if(null!=servant){
            servant.cancel();
        }
    }
}
