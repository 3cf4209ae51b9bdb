// Stand-in for Pangle's SDK config: the package name, which no stand-in acts on.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {

    public static void setPackageName(String name) {
    }
}
