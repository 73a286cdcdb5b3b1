// Stand-in for the "appsflyer adx custom" ad utilities (com.appsflyer.adx.custom), which no registry serves: the rate prompt, which shows nothing.
package com.appsflyer.adx.custom.utils;

import android.app.Activity;

public class AppUtils {

    public static void showRate(Activity activity) {
    }
}
