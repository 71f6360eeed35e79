// Plain stand-in for the Umeng analytics SDK's start-up call: no analytics service is reached here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /**
     * Does nothing, unlike the Umeng SDK, which initialises its analytics here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
