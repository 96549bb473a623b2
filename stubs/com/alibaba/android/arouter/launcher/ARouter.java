// A small stand-in of ARouter (com.alibaba:arouter-api), written for this app: routes are found
// without a generated route table (see Postcard), so no init is needed.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** A request for the screen registered under this path. */
    public Postcard build(String path) {
        return new Postcard(path);
    }
}
