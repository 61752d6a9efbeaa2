package com.syratec.util;

import android.util.Log;

import com.syratec.entity.HatKoordinatlariEntity;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a bus route XML file into its points. Each point carries a KoordX (longitude) and a
 * KoordY (latitude) element, in route order, e.g.
 * {@code <HatKoordinatlari><HatKoordinat><KoordX>27.1428</KoordX><KoordY>38.4237</KoordY></HatKoordinat>...</HatKoordinatlari>}.
 * The n-th KoordX is paired with the n-th KoordY; the enclosing element names are not read.
 */
public class XMLParser {

    private static final String TAG = XMLParser.class.getSimpleName();
    private final URL url;

    public XMLParser(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    /**
     * The route points, or an empty list when the file cannot be read or parsed.
     */
    public List<HatKoordinatlariEntity> ParseFromUrl() {
        List<HatKoordinatlariEntity> koordinatlar = new ArrayList<>();
        try {
            InputStream in = url.openStream();
            Document doc;
            try {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
            NodeList xler = doc.getElementsByTagName("KoordX");
            NodeList yler = doc.getElementsByTagName("KoordY");
            for (int i = 0; i < xler.getLength() && i < yler.getLength(); i++) {
                HatKoordinatlariEntity koordinat = new HatKoordinatlariEntity();
                koordinat.setKoordX(xler.item(i).getTextContent().trim());
                koordinat.setKoordY(yler.item(i).getTextContent().trim());
                koordinatlar.add(koordinat);
            }
        } catch (Exception e) {
            Log.e(TAG, "ParseFromUrl: " + url + " " + e.getMessage());
        }
        return koordinatlar;
    }
}
