/*
 * Builds a click listener that starts another application's launch intent. The intent is resolved
 * once from the index through the shared utility, and ctx must be an Activity because it is cast
 * to reach the Application.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class DigerUygulamalarClickIntent {

    public static View.OnClickListener getBaskaUygulamaClickIntent(Context ctx, int uygulamaIndex) {
		final Intent intent =  SyraTecMobilApplication.sharedUtility.GetIntentAnotherApplication(((Activity) ctx).getApplication(), uygulamaIndex);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startActivity(intent);
            }

        };
    }
}
