// Stand-in for the TinkerPatch SDK's loader: the app is not started through a patch loader, so there is no ApplicationLike.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerPatchApplicationLike {
    public static ApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
