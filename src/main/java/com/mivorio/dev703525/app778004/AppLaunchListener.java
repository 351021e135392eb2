/*
 * Implements a() from com.flurry.android.b by passing the package name to com.flurry.android.a.a
 * twice: once as a key-value pair, once in an app_launch event map.
 */
package com.mivorio.dev703525.app778004;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {
    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev703525.app778004");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev703525.app778004");
        com.flurry.android.a.a("app_launch", params);
    }
}
