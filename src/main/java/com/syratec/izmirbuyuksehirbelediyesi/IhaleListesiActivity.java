/*
 * Shows a list of tenders fetched as JSON and lets the user download each tender's PDF into the
 * public Downloads folder. onCreate shows a wait dialog and starts GetJsons, whose background step
 * stores the response text in the static jsonString. Its onPostExecute flattens the IhaleListesi
 * array of every outer object into Ihaleler rows and binds them through ListAdapter. A row's
 * button starts DownloadFileFromURL, which shows the horizontal dialog built in onCreateDialog,
 * streams the file while publishing percentages into pDialog, and dismisses that dialog when it
 * finishes.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.syratec.adapters.ListAdapter;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IhaleListesiActivity extends IbbBaseActivity {

    /**
     * Dialog id that the download task passes to showDialog and dismissDialog; onCreateDialog
     * builds a dialog only for this id and returns null for any other.
     */
    public static final int progress_bar_type = 0;
    final Activity ctx = this;
    String TAG = getClass().getSimpleName();
    /**
     * Static, so it is shared by every instance of the activity and keeps the last stored
     * response; a null fetch result leaves the earlier value in place, which onPostExecute then
     * parses.
     */
    static String jsonString = "";
    private ListView lv;
    /**
     * Assigned in onCreateDialog and read by onProgressUpdate, so progress can only be shown after
     * showDialog(progress_bar_type) has run, which the download task's onPreExecute does first.
     */
    private ProgressDialog pDialog;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Dosyanız indiriliyor. Lütfen bekleyiniz...");
                pDialog.setIndeterminate(false);
                // The range 0 to 100 matches the whole-number percentage that the download task
                // publishes.
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;


            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ihale_listesi);
        // This wait dialog is hidden in GetJsons.onPostExecute after the list is bound; the
        // empty-response branch there shows an alert instead.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        // onPostExecute runs after the background fetch finishes, so jsonString is set before it
        // is parsed there; onCreate does not wait for the request.
        new GetJsons().execute();
    }

    @Override
    public void onAsyncTaskPreExecute(int sira, IBBServiceAsyncTask ibbServiceAsyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int sira) {

    }

    /**
     * Fetches the tender JSON on a background thread into the static jsonString. It returns
     * nothing, so onPostExecute reads the field.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = "https://apiservices.example/api/Ihale";
            // A null result leaves jsonString untouched, so on the first opening the list step
            // finds it empty and shows the alert.
            String jsonStr = sh.makeServiceCall(url, true, ctx);

            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;


                } catch (Exception e) {
                    Log.e(TAG, "JSON Ex" + e.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skips all UI work when the activity is already finishing, because the list view and
            // dialogs belong to a closing window.
            if (!isFinishing()) {
                try {
                    // The response is read as an array of groups, each holding an IhaleListesi
                    // array, and the rows of all groups are flattened in order into one list; for
                    // example groups with 3 and 2 tenders give 5 rows.
                    if (!Util.isNullOrEmpty(jsonString)) {

                        JSONArray jsonArray = new JSONArray(jsonString);
                        List<Object> ihaleListesi = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject ihaleObject = jsonArray.getJSONObject(i);
                            // A group without IhaleListesi, or a tender missing any key read
                            // below, makes the org.json getters throw; the catch at the end logs
                            // it and no adapter is set.
                            JSONArray ihaleler = ihaleObject.getJSONArray("IhaleListesi");

                            for (int j = 0; j < ihaleler.length(); j++) {
                                JSONObject ihaleDetay = ihaleler.getJSONObject(j);
                                Ihaleler ihale = new Ihaleler();
                                ihale.BirimAdi = ihaleDetay.getString("BirimAdi");
                                ihale.Durumu = ihaleDetay.getString("Durumu");
                                ihale.PdfLinki = ihaleDetay.getString("PdfLinki");
                                ihale.IhaleTanimi = ihaleDetay.getString("IhaleTanimi");
                                ihale.SonTeklifTarihi = Util.parseDatetime(ihaleDetay.getString("SonTeklifTarihi"));
                                // Baslik and Tanim are the annotated fields shown in the row;
                                // Tanim puts Durumu on one line and IhaleTanimi on the next,
                                // joined with the platform line separator.
                                ihale.Baslik = ihaleDetay.getString("BirimAdi");
                                ihale.Tanim = ihaleDetay.getString("Durumu") + System.getProperty("line.separator") + ihaleDetay.getString("IhaleTanimi");
                                ihaleListesi.add(ihale);
                            }
                        }

                        // The adapter gets the row layout and the flattened list; the annotations
                        // on Ihaleler name the row views each field fills.
                        ListAdapter<Object> listAdapter = new ListAdapter<>(IhaleListesiActivity.this, R.layout.adapter_ihale_satir, ihaleListesi);
                        ListView lvIhName = findViewById(R.id.ihaleListview);
                        listAdapter.putElementListener(R.id.imageViewButton, (View.OnClickListener) v -> {
                            // The clicked view's tag is expected to hold its row's Ihaleler;
                            // getPdfLinki maps the text "null" to null, and null or blank links
                            // start no download.
                            String pdfUrl = ((Ihaleler) v.getTag()).getPdfLinki();
                            if (null != pdfUrl && !pdfUrl.trim().isEmpty()) {
                                // The download starts only when Util.checkSelfPermission reports
                                // the storage permission; otherwise the click has no effect here.
                                if (Util.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE))
                                    new DownloadFileFromURL().execute(pdfUrl);
                            }

                        });
                        lvIhName.setAdapter(listAdapter);
                        hideProgressDialog();
                    } else
                        ShowAlertDialog(ctx, 1, 1, false, false);


                } catch (Exception e) {
                    Log.e("Ihale", "onPostExecute: ", e);
                }
            }
        }

    }

    /**
     * Row model for one tender: the annotations bind PdfLinki to the row's image button, with
     * "null" replaced by an empty string, and SonTeklifTarihi, Baslik and Tanim to text views,
     * while Durumu, IhaleTanimi and BirimAdi keep the raw values.
     */
    public class Ihaleler {
        public List<Ihaleler> getIhaleListesi() {
            return _ihaleListesi;
        }

        public void setIhaleListesi(List<Ihaleler> value) {
            this._ihaleListesi = value;
        }


        String Durumu = "";

        String IhaleTanimi = "";
        String BirimAdi = "";
        @AdapterImageProperty(elementResourceId = R.id.imageViewButton, replace = @Replace(newString = "", oldStringOrReguler = "null"))
        String PdfLinki;
        @AdapterTextProperty(elementResourceId = R.id.txtIhaleSonTeklifTarihi)
        String SonTeklifTarihi;
        @AdapterTextProperty(elementResourceId = R.id.txtIhaleBaslik)
        String Baslik = "";
        @AdapterTextProperty(elementResourceId = R.id.txtIhaleTanim)
        String Tanim = "";
        private List<Ihaleler> _ihaleListesi = new ArrayList<>();

        /**
         * PdfLinki comes from getString, which turns a JSON null into the text "null", so that
         * text is mapped back to null here.
         */
        String getPdfLinki() {
            if (this.PdfLinki.equals("null"))
                return null;
            return this.PdfLinki;
        }
    }

    private class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog from onCreateDialog, which also assigns pDialog before any progress
            // is published.
            showDialog(progress_bar_type);
        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This connection supplies only the content length; the bytes are read through a
                // second stream that url.openStream opens below.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // The saved name is the last segment of URL.getFile, which includes any query
                // string; a path ending in /belgeler/ek.pdf is saved as ek.pdf in Downloads.
                String[] japorjan = url.getFile().split("/");
                String fileName = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).toString()
                        + "/" + japorjan[japorjan.length - 1];
                // Output stream to write file
                output = new FileOutputStream(fileName);

                byte data[] = new byte[1024];

                long total = 0;

                // Each chunk publishes the running total as a percentage of the reported length;
                // with 1,048,576 bytes expected, 262,144 bytes read gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // Reached only when the copy ended without an exception.
                sendNotification(japorjan[japorjan.length - 1], fileName);

            } catch (Exception e) {
                // Any failure ends the task with null and skips the notification step;
                // onPostExecute still dismisses the dialog.
                Log.e("Error: ", "doInBackground: ", e);
            } finally {
                // A failed download closes the streams here; a finished one closed them above.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    Log.e("Error: ", "doInBackground: ", e);
                }
            }

            return null;
        }

        /**
         * Builds a chooser titled with the file name around an intent that views the saved file as
         * application/pdf, and wraps it in a PendingIntent with request code 0 that cancels any
         * earlier one with the same code.
         */
        private void sendNotification(String japorjan, String fName) {
            File file = new File(fName);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            long when = System.currentTimeMillis();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent openInChooser = Intent.createChooser(intent, japorjan);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            PendingIntent pIntent = PendingIntent.getActivity(ctx, 0,
                    openInChooser, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);
        }

    }
}
