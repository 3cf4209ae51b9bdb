// Stand-in for Pangle's SDK config: the package name.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    public static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
