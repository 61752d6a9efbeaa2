/*
 * Gives the app's screens shared start-up setup and dialog helpers. Both onCreate overloads
 * install MultiDex, request the action bar feature and then hide whichever action bar exists. A
 * single ProgressDialog field backs the progress helpers: each show call dismisses a visible one
 * before creating its replacement, hideProgressDialog hides it, and onDestroy dismisses it. The
 * alert helpers first dismiss a visible progress dialog and then show an AlertDialog whose buttons
 * can finish the activity. HizmetRehberiHimSonucOldActivity uses them in this order: progress in
 * onAsyncTaskPreExecute, hide in onAsyncTaskPostExecute, and ShowAlertDialog for problems.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spanned;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.syratec.ibbservice.IAsyncTaskActivity;

public abstract class IbbBaseActivity extends AppCompatActivity implements IAsyncTaskActivity {

    /**
     * Only progress dialogs are stored here; alert dialogs are shown and not kept.
     */
    ProgressDialog dialog;

    /**
     * Used by ShowNetworkControlWithBackPressDialog: OK leaves the screen through onBackPressed,
     * and any other button does nothing.
     */
    protected DialogInterface.OnClickListener onBackPressedDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    onBackPressed();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * The framework calls this overload only for activities declared with a persistable mode; it
     * repeats the setup of the one-argument version.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        MultiDex.install(this);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if (this.getActionBar() != null)
            this.getActionBar().hide();
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().hide();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiDex.install(this);
        // requestFeature must run before any content is set, which holds because subclasses call
        // super.onCreate before setContentView; a later call throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // The framework and AppCompat action bars are both checked, because either may be null
        // depending on the theme.
        if (this.getActionBar() != null)
            this.getActionBar().hide();
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().hide();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Dismissing here keeps a progress dialog from outliving its window when the activity is
        // destroyed mid-request.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Private core of the two public network-dialog methods; a null listener gives an OK button
     * that only closes the dialog.
     */
    private void ShowNetworkControlDialog(DialogInterface.OnClickListener listener){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        new AlertDialog.Builder(this).setTitle(R.string.str_Uyari).setMessage(R.string.str_InternetBaglantiKontrol).setPositiveButton(R.string.str_Tamam, listener).show();
    }

    public void ShowNetworkControlDialog(){
        this.ShowNetworkControlDialog(null);
    }

    public void ShowNetworkControlWithBackPressDialog(){
        this.ShowNetworkControlDialog(onBackPressedDialogClickListener);
    }

    /**
     * Inside the cancel listener isCancelable is always true, so a back press or outside tap calls
     * task.cancel(true), which may interrupt the task's running thread, and then leaves the screen
     * when useBackPress is set.
     */
    public void showProgressDialogCancelable(final AsyncTask task, int titleId, int messageId, boolean isCancelable, final boolean useBackPress) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // ProgressDialog.show creates and displays the dialog in one call.
        dialog = ProgressDialog.show(this, getText(titleId), getText(messageId));
        dialog.setCancelable(isCancelable);
        if (isCancelable) dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (task != null) task.cancel(isCancelable);
                if (useBackPress) onBackPressed();
            }
        });
    }

    /**
     * Same as above but with no task to cancel, so cancelling can only trigger onBackPressed.
     */
    public void showProgressDialogCancelable(int titleId, int messageId, boolean isCancelable, final boolean useBackPress) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(this, getText(titleId), getText(messageId));
        dialog.setCancelable(isCancelable);
        if (isCancelable) dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (useBackPress) onBackPressed();
            }
        });
    }

    /**
     * Variant of the overload above that takes the title and message as strings rather than
     * resource ids.
     */
    public void showProgressDialogCancelable(String title, String msg, boolean isCancelable, final boolean useBackPress) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(this, title, msg);
        dialog.setCancelable(isCancelable);
        if (isCancelable) dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (useBackPress) onBackPressed();
            }
        });
    }

    /**
     * finishOnOk adds a Yes button that finishes the activity, and doNothingOnClick adds a No
     * button that only closes the dialog; with both false the dialog has no buttons and closes
     * only by cancelling. For example, (ctx, t, m, true, false) gives a single Yes that ends the
     * screen.
     */
    public void ShowAlertDialog(Context context, String title, String message, boolean finishOnOk, final boolean doNothingOnClick){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        android.app.AlertDialog.Builder builder;
        // From API 22 the light device-default alert theme is applied; older versions use the
        // context's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new android.app.AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        }else {
            builder = new android.app.AlertDialog.Builder(context);
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                    // Both paths of the negative case leave the switch without action, so No only
                    // closes the dialog.
                    case DialogInterface.BUTTON_NEGATIVE:
                        if(doNothingOnClick)
                            break;
                }
            }
        };
        if(finishOnOk)
            builder.setPositiveButton(android.R.string.yes, dialogClickListener);
        if(doNothingOnClick)
            builder.setNegativeButton(android.R.string.no, dialogClickListener);
        builder.setTitle(title).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Same buttons as the five-argument version; HimCustomPicture swaps the warning icon for a
     * drawable looked up by name.
     */
    public void ShowAlertDialog(Context context, String title, String message, boolean finishOnOk, final boolean doNothingOnClick, boolean HimCustomPicture){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new android.app.AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        }else {
            builder = new android.app.AlertDialog.Builder(context);
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if(doNothingOnClick)
                            break;
                }
            }
        };
        if(finishOnOk)
            builder.setPositiveButton(android.R.string.yes, dialogClickListener);
        if(doNothingOnClick)
            builder.setNegativeButton(android.R.string.no, dialogClickListener);
        int picture = android.R.drawable.ic_dialog_alert;
        if (HimCustomPicture) {
            // getIdentifier returns 0 when no drawable named ic_him exists in the app package.
            picture = getResources().getIdentifier("ic_him", "drawable", getPackageName());
        }

        builder.setTitle(title).setMessage(message).setIcon(picture).show();
    }
    /**
     * Takes a Spanned so styled text, such as the result of Html.fromHtml, keeps its formatting;
     * no buttons are added, and an info icon is used.
     */
    public void ShowAlertDialog(Context context, String title, Spanned message){

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new android.app.AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        }else {
            builder = new android.app.AlertDialog.Builder(context);
        }


        builder.setTitle(title).setMessage(message).setIcon(android.R.drawable.ic_dialog_info).show();
    }
    /**
     * Builds the title and message from codes: titleErrorType 1 gives "Uyarı" and any other value
     * an empty title, and errorType values other than 1 and 2 leave the message empty. For
     * example, (ctx, 1, 2, true, false) shows "Uyarı" with the service-error text and a Yes button
     * that finishes the screen.
     */
    public void ShowAlertDialog(Context context, int titleErrorType, int errorType, boolean finishOnOk, final boolean showMessageStatus){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new android.app.AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        }else {
            builder = new android.app.AlertDialog.Builder(context);
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if(showMessageStatus)
                            break;
                }
            }
        };
        String title="";
        if(finishOnOk)
            builder.setPositiveButton(android.R.string.yes, dialogClickListener);
        if(showMessageStatus)
            builder.setNegativeButton(android.R.string.no, dialogClickListener);
        String message="";

        // 2: service error, 1: no response from service
        if(errorType==2){
            message = "Servis Hatası. Lütfen daha sonra tekrar deneyiniz.";
        }else if(errorType==1) {
            message = "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.";
        }
        if(titleErrorType==1)
            title = "Uyarı";

        builder.setTitle(title).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).show();
        return;
    }

    /**
     * Hides rather than dismisses, so the field still holds the dialog and onDestroy can dismiss
     * it later.
     */
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

}
