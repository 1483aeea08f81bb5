package com.velvovio.linksmspayment.utiltools;

import android.content.Context;

public final class ResourceTool {
    /** The request code the payment screen is started for result with. */
    public static final int SDK_DATA_REQ = 3000;

    /** The id of the app's resource of that name and type. */
    public static int GetResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
