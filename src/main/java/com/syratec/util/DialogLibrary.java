/*
 * Builds cancellable, title-less Dialogs for a host Activity, sized as a fraction of the display.
 * The content variants inflate a given layout and let ListAdapterBase fill its views from a
 * content object. The share variant also wires a system share chooser and per-platform share
 * icons, whose visibility comes from the application-wide SharedUtility. The callDialog variants
 * use a fixed layout and set title and body text directly. Each method returns the dialog unshown,
 * so the caller must call show().
 */
package com.syratec.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratec.adapters.ListAdapterBase;
import com.syratec.entity.DuyuruEntity;
import com.syratec.entity.HaberEntity;
import com.syratec.izmirbuyuksehirbelediyesi.SyraTecMobilApplication;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class DialogLibrary {
    /**
     * Host activity; it supplies the window manager, owns the dialogs and launches the share
     * intents.
     */
    private Activity context;
    /**
     * Set from the application's static instance on each share-dialog call, before setShareIcons
     * reads it; setShareIcons relies on that order.
     */
    private SharedUtility sharedUtility;
    /**
     * The icons are held as fields so setShareIcons can reach the views found by the latest
     * callDynamicDialog call.
     */
    ImageView imgInstagram;
    ImageView imgWhatsApp;
    ImageView imgTwitter;
    ImageView imgFacebook;

    public DialogLibrary(Activity context){
        this.context = context;


    }

    /**
     * Builds a dialog from layout dialogType, binds dialogContent into it, and sets up sharing of
     * the text "title - url". HaberEntity content also passes its image URL to the platform icons,
     * while DuyuruEntity passes none. url must be non-null, and an empty url hides the generic
     * share icon.
     */
    public Dialog callDynamicDialog(Object dialogContent, int dialogType,String url,String title){
        final Dialog duyuruDialog = new Dialog(context);
        WindowManager wm = context.getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        duyuruDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dialogType is a layout resource id, inflated as the dialog's content; the same id is
        // also passed to ListAdapterBase.
        duyuruDialog.setContentView(dialogType);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;
        // Starts from the window's current attributes so that only width and height change.
        layoutParams.copyFrom(duyuruDialog.getWindow().getAttributes());
        // Width becomes 90% and height 75% of the display. For example, 1080x1920 gives 972x1440
        // after truncation.
        layoutParams.width = (int) (width - width * 0.1);
        layoutParams.height = (int) (height - height * 0.25);
        duyuruDialog.setCancelable(true);
        duyuruDialog.setCanceledOnTouchOutside(true);

        ListAdapterBase listAdapter = new ListAdapterBase(context,dialogType);
        // The content object is bound to views under the window's decor view, which holds the
        // inflated layout.
        listAdapter.setViewElementFromFieldAnnotation(dialogContent,duyuruDialog.getWindow().getDecorView());
        duyuruDialog.getWindow().setAttributes(layoutParams);

        ImageView imgDisplay = duyuruDialog.findViewById(R.id.imgDialogPaylasIcon);

        // Must be assigned before setShareIcons, which calls through it.
        sharedUtility = SyraTecMobilApplication.sharedUtility;

        imgInstagram  = duyuruDialog.findViewById(R.id.imgInstagram);
        imgWhatsApp   = duyuruDialog.findViewById(R.id.imgWhatsApp);
        imgTwitter    = duyuruDialog.findViewById(R.id.imgTwitter);
        imgFacebook   = duyuruDialog.findViewById(R.id.imgFacebook);

        // The two type checks are independent. Content of neither type gets no platform icons, so
        // those icons keep the visibility the layout gives them.
        if(dialogContent instanceof HaberEntity)
        {
            HaberEntity haberEntity = (HaberEntity)dialogContent;
            // The second argument is the shared text "title - url". The third is the image path,
            // which is what allows the Instagram icon to appear.
            setShareIcons(title,(title +" - "+ url), haberEntity.getMobilUrlResim());
        }

        if(dialogContent instanceof DuyuruEntity)
        {
            setShareIcons(title,title +" - "+ url,null);
        }



        // The chooser shares plain text "title - url". With an empty url the icon is made
        // invisible but still takes up its space.
        if(!url.isEmpty()){
            imgDisplay.setOnClickListener(v -> {

                String sharedText = title + " - "+ url;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedText);

                context.startActivity(Intent.createChooser(sharingIntent,"Paylaş!! "));

            });
        }
        else{
            imgDisplay.setVisibility(View.INVISIBLE);
        }

        return duyuruDialog;
    }



    /**
     * String-content variant: same sizing and binding, but the share icon is always hidden and no
     * platform icons are set up.
     */
    public Dialog callDynamicDialog(String dialogContent, int dialogType) {
        final Dialog duyuruDialog = new Dialog(context);
        WindowManager wm = context.getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        duyuruDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duyuruDialog.setContentView(dialogType);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;
        layoutParams.copyFrom(duyuruDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width - width * 0.1);
        layoutParams.height = (int) (height - height * 0.25);
        duyuruDialog.setCancelable(true);
        duyuruDialog.setCanceledOnTouchOutside(true);

        ListAdapterBase listAdapter = new ListAdapterBase(context,dialogType);
        listAdapter.setViewElementFromFieldAnnotation(dialogContent,duyuruDialog.getWindow().getDecorView());
        duyuruDialog.getWindow().setAttributes(layoutParams);

        ImageView imgDisplay = duyuruDialog.findViewById(R.id.imgDialogPaylasIcon);
        imgDisplay.setVisibility(View.INVISIBLE);

        return duyuruDialog;

    }

    /**
     * Shows and wires each platform icon whose SharedUtility visibility is VISIBLE. The url
     * parameter receives the combined "title - url" text, and each click passes title, that text,
     * mediaPath and the platform's code to SharedTo.
     */
    private void setShareIcons(String title,String url,String mediaPath){
        // platform codes: 0 Instagram, 1 Facebook, 2 WhatsApp, 3 Twitter
        if(sharedUtility.GetVisibilityFacebookIcon()==View.VISIBLE) {

            imgFacebook.setVisibility(View.VISIBLE);
            imgFacebook.setOnClickListener(v->{
                sharedUtility.SharedTo(context,title,url,mediaPath, 1);
            });
        }
        // Instagram is offered only when an image path exists, so DuyuruEntity content never shows
        // it.
        if(null!=mediaPath && (sharedUtility.GetVisibilityInstagramIcon()==View.VISIBLE)) {
            imgInstagram.setVisibility(View.VISIBLE);
            imgInstagram.setOnClickListener(v->{
                sharedUtility.SharedTo(context,title,url,mediaPath, 0);
            });
        }
        if((sharedUtility.GetVisibilityTwitterIcon()==View.VISIBLE)) {
            imgTwitter.setVisibility(View.VISIBLE);
            imgTwitter.setOnClickListener(v->{
                sharedUtility.SharedTo(context,title,url,mediaPath, 3);
            });
        }
        if((sharedUtility.GetVisibilityWathsAppIcon()==View.VISIBLE)) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(v->{
                sharedUtility.SharedTo(context,title,url,mediaPath,2);
            });
        }




    }
    /**
     * Same sizing and binding as the share variant, with no share setup. Any share icons in the
     * layout keep the state the layout gives them.
     */
    public Dialog callDynamicDialogWithoutShare(Object dialogContent, int dialogType) {
        final Dialog duyuruDialog = new Dialog(context);
        WindowManager wm = context.getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        duyuruDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duyuruDialog.setContentView(dialogType);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;
        layoutParams.copyFrom(duyuruDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width - width * 0.1);
        layoutParams.height = (int) (height - height * 0.25);
        duyuruDialog.setCancelable(true);
        duyuruDialog.setCanceledOnTouchOutside(true);

        ListAdapterBase listAdapter = new ListAdapterBase(context,dialogType);
        listAdapter.setViewElementFromFieldAnnotation(dialogContent,duyuruDialog.getWindow().getDecorView());
        duyuruDialog.getWindow().setAttributes(layoutParams);


        return duyuruDialog;

    }

    /**
     * Uses the fixed dialog_duyuru layout at 80% width and 50% height. For example, 1080x1920
     * gives 864x960.
     */
    public Dialog callDialog(String title,String txtHeaderTitle,String txtContent) {
        final Dialog duyuruDialog = new Dialog(context);
        WindowManager wm = context.getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        duyuruDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duyuruDialog.setContentView(R.layout.dialog_duyuru);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;
        layoutParams.copyFrom(duyuruDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width - width * 0.2);
        layoutParams.height = (int) (height - height * 0.5);
        duyuruDialog.setCancelable(true);
        duyuruDialog.setCanceledOnTouchOutside(true);
        TextView txtTitleView = (TextView)duyuruDialog.findViewById(R.id.txtTitleView);
        String titleTemp = title;
        txtTitleView.setText(titleTemp);

        TextView txtContentView = (TextView)duyuruDialog.findViewById(R.id.txtContentView);
        // Header and content are joined with an HTML line break and rendered through
        // Html.fromHtml, so markup in either string is interpreted.
        String contentTemp = txtHeaderTitle + "<br>" + txtContent;
        txtContentView.setText(Html.fromHtml(contentTemp));

        duyuruDialog.getWindow().setAttributes(layoutParams);
        return duyuruDialog;
    }

    /**
     * Same layout and size as the three-argument version, but the text is set as plain text with
     * no HTML parsing.
     */
    public Dialog callDialog(String title,String txtHeaderTitle) {
        final Dialog duyuruDialog = new Dialog(context);
        WindowManager wm = context.getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        duyuruDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duyuruDialog.setContentView(R.layout.dialog_duyuru);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;
        layoutParams.copyFrom(duyuruDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width - width * 0.2);
        layoutParams.height = (int) (height - height * 0.5);
        duyuruDialog.setCancelable(true);
        duyuruDialog.setCanceledOnTouchOutside(true);
        TextView txtTitleView = (TextView)duyuruDialog.findViewById(R.id.txtTitleView);
        String titleTemp = title;
        txtTitleView.setText(titleTemp);

        TextView txtContentView = (TextView)duyuruDialog.findViewById(R.id.txtContentView);
        String contentTemp = txtHeaderTitle;
        txtContentView.setText(contentTemp);
        duyuruDialog.getWindow().setAttributes(layoutParams);
        return duyuruDialog;
    }
}
