// Stand-in for the Singular attribution SDK (com.singular.sdk), which no Maven registry serves.
// It sends nothing and loads or shows no ad; written from the project's calls only.
// init() does nothing but return.
package com.singular.sdk;

import android.content.Context;

public final class Singular {

    private Singular() {
    }

    public static void init(Context context, SingularConfig config) {
    }
}
