// Stand-in for org.ksoap2.transport.HttpTransportSE (ksoap2-android SOAP client): POSTs the envelope as SOAP 1.1
// (text/xml; charset=utf-8, SOAPAction header) over HttpURLConnection and parses the reply into the envelope.
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    private static final String TAG = "HttpTransportSE";

    private final String url;

    /** When set, the request and the reply are written to the log. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** HTTP 200 is the reply, HTTP 500 is read for its SOAP fault, any other status is an IOException. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] body = request.toByteArray();
        // The dump goes to the Android log in this stub, while ksoap2 keeps it in the transport's
        // requestDump and responseDump fields instead.
        if (debug) {
            Log.d(TAG, "request " + soapAction + ": " + new String(body, "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Only Content-Type and SOAPAction are sent here; ksoap2 also sends its own User-Agent
            // and Accept-Encoding: gzip, and unzips a gzip reply.
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // This is a plain IOException, where ksoap2 throws its HttpResponseException
                // subclass, which carries the status code.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            byte[] reply;
            try (InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
                if (in == null) {
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                reply = buffer.toByteArray();
            }
            if (debug) {
                Log.d(TAG, "reply " + status + ": " + new String(reply, "UTF-8"));
            }
            KXmlParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(reply), null);
            envelope.parse(parser);
        } finally {
            connection.disconnect();
        }
    }
}
