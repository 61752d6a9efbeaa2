/*
 * Builds and shows the app's modal message dialogs from two layouts, styling title, content and OK
 * button with Helper's fonts. getInstance hands out one shared instance that holds no state, so
 * results depend only on the arguments. Each call creates, shows and returns a new Dialog that
 * back press and outside touches can't cancel, so only the OK button or the caller can dismiss it.
 */
package com.syratec.kameralar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

public class CustomDialog {

    private static CustomDialog instance = null;

    private CustomDialog() {
    }

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized CustomDialog getInstance() {
        if (instance == null) {
            instance = new CustomDialog();
        }
        return instance;
    }

    /**
     * Values for showAlert's type argument; any other value leaves the layout's own title text.
     */
    public static final int WARNING_TITLE = 0;
    public static final int ERROR_TITLE = 1;


    public Dialog showInfo(Context ctx, CharSequence title, CharSequence content) {

        Dialog dialog = new Dialog(ctx);
        // Drops the system title bar and makes the window background transparent so only the
        // layout's own box shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.camera_info_box);

        TextView messageTitle = (TextView) dialog.findViewById(R.id.messageTitle);
        TextView messageContent = (TextView) dialog.findViewById(R.id.messageContent);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        messageTitle.setTypeface(Helper.createTypeFaceBold(ctx));
        messageContent.setTypeface(Helper.createTypeFaceRegular(ctx));
        dialogButtonOK.setTypeface(Helper.createTypeFaceRegular(ctx));


        messageTitle.setText(title);
        messageContent.setText(content);
        // The user's only way to close this dialog, since it isn't cancelable.
        dialogButtonOK.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        return dialog;

    }

    /**
     * With showButton false the OK button is hidden and the user can't close the dialog, so the
     * caller must keep the returned Dialog and dismiss it. The Boolean arguments are unboxed, so
     * null throws a NullPointerException.
     */
    Dialog showAlert(Context ctx, int type, CharSequence content, final Boolean showButton, Boolean activityFinish) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.camera_alert_box);

        TextView messageTitle = (TextView) dialog.findViewById(R.id.messageTitle);
        TextView messageContent = (TextView) dialog.findViewById(R.id.messageContent);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);


        messageTitle.setTypeface(Helper.createTypeFaceBold(ctx));
        messageContent.setTypeface(Helper.createTypeFaceRegular(ctx));
        dialogButtonOK.setTypeface(Helper.createTypeFaceRegular(ctx));


        if (type == ERROR_TITLE) {
            messageTitle.setText(ctx.getResources().getString(R.string.alert_type_error));
        } else if (type == WARNING_TITLE) {
            messageTitle.setText(ctx.getResources().getString(R.string.alert_type_warning));
        }
        messageContent.setText(content);
        if (showButton) {
            dialogButtonOK.setOnClickListener(v -> {
                dialog.dismiss();
                // The cast means that with activityFinish true, ctx must be an IzmirActivity, or
                // the click throws ClassCastException.
                if (activityFinish)
                    ((IzmirActivity) ctx).finish();
            });
        } else {
            dialogButtonOK.setVisibility(View.GONE);
        }

        dialog.show();
        return dialog;
    }
}
