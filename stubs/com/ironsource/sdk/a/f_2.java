// Stand-in for the ironSource SDK's event names (com.ironsource.sdk.a.f, renamed f_2 in the tree), which no registry serves.
package com.ironsource.sdk.a;

public class f_2 {
    public static final f_2 o = new f_2("ISNAdViewDestroyFailed");

    public final String name;

    public f_2(String name) {
        this.name = name;
    }
}
