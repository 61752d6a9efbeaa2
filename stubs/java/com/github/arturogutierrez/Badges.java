// Stand-in for com.github.arturogutierrez.Badges (launcher icon badge library; the badge lives in the device's launcher):
// the host has no launcher badge, so removing it only logs.
package com.github.arturogutierrez;

import android.content.Context;
import android.util.Log;

public final class Badges {

    private Badges() {
    }

    public static void removeBadge(Context context) throws BadgesNotSupportedException {
        Log.i("Badges", "badge removed");
    }
}
