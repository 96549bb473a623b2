// A small stand-in of ARouter (com.alibaba:arouter-api), written for this app: the base of the
// services that ARouter hands out.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once, when the service is first handed out. */
    void init(Context context);
}
