// Stand-in for com.longdo.mjpegviewer.MjpegView (MJPEG viewer library): reads a multipart/x-mixed-replace stream over
// HttpURLConnection on a background thread, decodes each JPEG part with BitmapFactory and draws the latest frame.
package com.longdo.mjpegviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MjpegView extends View {

    /**
     * Only fit-width is defined in this stub. The library also has original, fit-height, best-fit
     * and stretch modes.
     */
    public static final int MODE_FIT_WIDTH = 1;

    private static final String TAG = "MjpegView";

    private String url;
    private int mode = MODE_FIT_WIDTH;
    private boolean adjustHeight;
    private volatile Bitmap bitmap;
    private volatile Thread downloader;
    private volatile HttpURLConnection connection;

    public MjpegView(Context context) {
        super(context);
    }

    public MjpegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAdjustHeight(boolean adjustHeight) {
        this.adjustHeight = adjustHeight;
    }

    /** The last decoded frame, null before the first one. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void startStream() {
        if (downloader != null) {
            Log.w(TAG, "Already started, stop by calling stopStream() first.");
            return;
        }
        final String streamUrl = url;
        downloader = new Thread(() -> read(streamUrl), TAG);
        downloader.start();
    }

    /** The reading thread sees it is no longer the current one; closing the connection ends a blocked read. */
    public void stopStream() {
        downloader = null;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private void read(String streamUrl) {
        Thread self = Thread.currentThread();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(streamUrl).openConnection();
            connection = conn;
            String contentType = conn.getContentType();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) {
                throw new IOException("not a multipart stream: " + contentType);
            }
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
            DataInputStream in = new DataInputStream(new BufferedInputStream(conn.getInputStream()));
            String line = readLine(in);
            while (downloader == self) {
                // Skip to the boundary line, then read the part headers up to the empty line.
                while (line != null && !line.startsWith(boundary)) {
                    line = readLine(in);
                }
                if (line == null || line.startsWith(boundary + "--")) {
                    break;
                }
                int length = -1;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] jpeg;
                if (length >= 0) {
                    jpeg = new byte[length];
                    in.readFully(jpeg);
                    line = readLine(in);
                } else {
                    // No length: the part ends where the next boundary line begins.
                    jpeg = readUntil(in, ("\r\n" + boundary).getBytes("ISO-8859-1"));
                    String rest = readLine(in);
                    line = rest == null ? null : boundary + rest;
                }
                final Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                if (frame != null && downloader == self) {
                    post(() -> {
                        bitmap = frame;
                        if (adjustHeight) {
                            requestLayout();
                        }
                        invalidate();
                    });
                }
            }
        } catch (IOException | RuntimeException e) {
            // An I/O error or a content type without a boundary ends this thread, and streaming
            // resumes only when startStream is called again. The library instead waits and
            // reconnects.
            if (downloader == self) {
                Log.e(TAG, "stream " + streamUrl + ": " + e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (downloader == self) {
                downloader = null;
            }
        }
    }

    /** One header line in ISO-8859-1 without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }

    /** The bytes before the delimiter; the delimiter is consumed too. */
    private static byte[] readUntil(InputStream in, byte[] delimiter) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int matched = 0;
        int c;
        while ((c = in.read()) != -1) {
            out.write(c);
            matched = c == delimiter[matched] ? matched + 1 : (c == delimiter[0] ? 1 : 0);
            if (matched == delimiter.length) {
                break;
            }
        }
        byte[] all = out.toByteArray();
        byte[] part = new byte[Math.max(0, all.length - (matched == delimiter.length ? delimiter.length : 0))];
        System.arraycopy(all, 0, part, 0, part.length);
        return part;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap frame = bitmap;
        if (adjustHeight && mode == MODE_FIT_WIDTH && frame != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width * frame.getHeight() / frame.getWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = bitmap;
        if (frame == null) {
            return;
        }
        int width = getWidth();
        // Any mode other than fit-width stretches the frame over the whole view here. The library
        // would lay it out as that mode describes.
        int height = mode == MODE_FIT_WIDTH ? width * frame.getHeight() / frame.getWidth() : getHeight();
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), null);
    }
}
