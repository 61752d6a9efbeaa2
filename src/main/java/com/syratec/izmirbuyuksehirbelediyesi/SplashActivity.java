/*
 * Shows the splash layout, starts two background downloads and opens the main menu after a fixed
 * two-second delay. GetJsons fetches a JSON array of display settings and passes five fields of
 * its first element to GetSettingsFromService.SetSettings. GetApiServices posts a password grant
 * to a token endpoint and stores the returned access_token through
 * GetSettingsFromService.SetTokenId. The delay thread does not wait for either task, so the main
 * menu can open before the settings or the token have arrived. onAsyncTaskPostExecute also opens
 * the main menu whenever an IBBServiceAsyncTask reports completion.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.syratec.ibbservice.IAsyncTaskActivity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.GetSettingsFromService;
import com.syratec.util.HttpHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements IAsyncTaskActivity
{
    private String TAG = this.getClass().getSimpleName();
    private static SplashActivity instance;

    public static SplashActivity getInstance()
    {
        return instance;
    }

    /**
     * Deletes a tree depth first: each child is removed recursively before the directory itself,
     * because File.delete fails on a non-empty directory. The first child that cannot be deleted
     * stops the walk and returns false, leaving the remaining children and the directory in place.
     * A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Installs the secondary dex files before any other setup in this method, including the
        // call to super.onCreate.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Any exception from creating or starting the settings task is discarded, so the splash
        // continues without those settings.
        try {
            GetJsons getJsons=new GetJsons();
            getJsons.execute();
        }catch (Exception ex){}

        try
        {
            // This JSON string is handed to GetApiServices as its argument, but doInBackground
            // builds and sends its own form-encoded body rather than reading the argument.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("grant_type", "password");
            jsonObject.put("username", "android_test");
            jsonObject.put("password", "PASSWORD_PLACEHOLDER");
            if (jsonObject.length() > 0){
                new GetApiServices().execute(String.valueOf(jsonObject));
            }
        }
        catch (JSONException e){
            Log.e(TAG, "doInBackground: "+e.getMessage() );
        }


        // Both branches start the same two-second timer, so the main menu opens whether or not a
        // network is available. The offline branch also shows a toast asking the user to turn on
        // the internet connection.
        if(!NetworkUtil.isConnecting(this))
        {
            Thread timer = new Thread()
            {
                @Override
                public void run()
                {
                    // Show the splash screen for two seconds, then open the main menu
                    try
                    {
                        // GoMainActivity runs on this worker thread, not the UI thread. If the
                        // thread is interrupted during the sleep, the catch skips GoMainActivity
                        // and the splash stays on screen.
                        sleep(2000);
                        GoMainActivity();
                    }
                    catch(InterruptedException e)
                    {

                    }
                }
            };
            timer.start();
            Toast.makeText(SplashActivity.this, "Uygulamayı kullanabilmek için lütfen internet bağlantınızı açınız...", Toast.LENGTH_LONG).show();
        }
        else
        {

            Thread timer = new Thread()
            {
                @Override
                public void run()
                {
                    // Show the splash screen for two seconds, then open the main menu
                    try
                    {
                        sleep(2000);
                        GoMainActivity();
                    }
                    catch(InterruptedException e)
                    {

                    }
                }
            };
            timer.start();
        }

    }

    /**
     * Removes every entry in the app's data directory, which is the parent of the cache directory,
     * except the entry named lib. The return value of deleteDir is not checked, so each entry is
     * logged as deleted whether or not the removal succeeded.
     */
    public void clearApplicationData()
    {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if(appDir.exists()){
            String[] children = appDir.list();
            for(String s : children){
                if(!s.equals("lib")){
                    deleteDir(new File(appDir, s));
                    Log.i("SplashActivity", "File /data/data/com.syratec.izmirbuyuksehirbelediyesi/" + s +" DELETED");
                }
            }
        }
    }

    /**
     * The splash activity is not finished here, so it stays in the back stack under the main menu.
     */
    private void GoMainActivity() {
        Intent i=new Intent(SplashActivity.this,AnaMenulerActivity.class);
        startActivity(i);
    }

    /**
     * Requests a password-grant token in the background and stores it as a side effect.
     * onPostExecute is empty, so the returned token string is not used once the task finishes.
     */
    private class GetApiServices extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... string)
        {
            HttpURLConnection httpURLConnection = null;
            try
            {
                StringBuilder strB = new StringBuilder();
                String data = "grant_type=password&username=android_test&password=PASSWORD_PLACEHOLDER";
                byte[] postData;
                // StandardCharsets is available from API 19 (KITKAT). Older versions look up the
                // charset by name, which can throw UnsupportedEncodingException, an IOException
                // caught below. Both paths produce the same UTF-8 bytes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    postData = data.getBytes(StandardCharsets.UTF_8);
                }
                else
                {
                    postData = data.getBytes("UTF-8");
                }

                URL url0 = new URL("https://apiservices.example/api/Token");

                httpURLConnection = (HttpURLConnection) url0.openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                // Connecting and reading each time out after 5000 ms. A timeout throws an
                // IOException, which makes the method return null.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                httpURLConnection.setRequestMethod("POST");

                // The body is written and the stream closed before getResponseCode, so the
                // complete POST is sent before its status is read.
                OutputStream os = httpURLConnection.getOutputStream();
                os.write(postData);
                os.close();

                int responseCode = httpURLConnection.getResponseCode();

                // Only a 200 response is read. For any other status strB stays empty, new
                // JSONObject("") throws JSONException, and the method returns null without
                // changing the stored token.
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        strB.append(line);
                    }
                    bufferedReader.close();
                }

                JSONObject jsonObj = new JSONObject(strB.toString());
                // getString throws JSONException when access_token is missing, so SetTokenId is
                // only reached when a token is present.
                String accessToken = jsonObj.getString("access_token");

                GetSettingsFromService.SetTokenId(accessToken);
                return  accessToken;
            }

            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            finally {
                // The finally block disconnects on every path, success or exception, as long as
                // openConnection has succeeded.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String jsonObject)
        {
        }
    }

    /**
     * Any IBBServiceAsyncTask completion opens the main menu, whatever its response or taskId.
     */
    @Override
    public void onAsyncTaskPostExecute(Object response, int taskId) {
        GoMainActivity();
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask asyncTask) {
    }

    /**
     * Async Task to make http call
     */
    private class GetJsons extends AsyncTask<Void,Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://ferry.example/Mobile/app2.txt";
            String jsonStr = sh.makeServiceCall(url);

            Log.i(TAG, "Response from url: " + jsonStr);
            // A null result from makeServiceCall counts as a failed download and is only logged.
            if (jsonStr != null)
            {
                try
                {
                    // Only element 0 is read, and an empty array makes getJSONObject(0) throw. All
                    // five getString calls run before SetSettings, so a missing key is logged and
                    // reported to Crashlytics and SetSettings is never called with partial values.
                    JSONArray jsonArray=new JSONArray(jsonStr);
                    JSONObject jsonObj=jsonArray.getJSONObject(0);

                    String fotoUrl = jsonObj.getString("FotoUrl");
                    String viewRenkKodu = jsonObj.getString("ViewRenkKodu");
                    String ustBarRenkKodu = jsonObj.getString("UstBarRenkKodu");
                    String ustBarTextBootomTextRelateView = jsonObj.getString("UstBarTextRenkKodu");
                    String geributtontext = jsonObj.getString("GeriButtonTextRenkKodu");
                    GetSettingsFromService.SetSettings(fotoUrl,viewRenkKodu,ustBarRenkKodu,ustBarTextBootomTextRelateView,geributtontext);

                } catch (final Exception ex)
                {
                    Log.e(TAG, "JSON Ex:"+ex.getMessage());
                    Crashlytics.logException(ex);
                }
            }

            else
            {
                Log.e(TAG, "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

    }
}
