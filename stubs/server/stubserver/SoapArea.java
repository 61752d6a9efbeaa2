// Part of the stand-in server (stubs/server): the SOAP service https://soap.service.example/Service1.svc (WCF, SOAP 1.1,
// namespace http://tempuri.org/) that com.syratec.ibbservice calls through the ksoap2 stand-in.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * POST Service1.svc: the envelope's header must carry the UserName (namespace CH1) and Password (namespace CH2)
 * pair of data/soap/kullanicilar.json, the SOAPAction must be http://tempuri.org/IService1/&lt;M&gt; and the Body's
 * element &lt;M xmlns="http://tempuri.org/"&gt; names a registered method M; the reply is
 * &lt;MResponse&gt;&lt;MResult&gt;…&lt;/MResult&gt;&lt;/MResponse&gt;. Anything else is a SOAP fault (HTTP 500), which the
 * app receives as an IOException object. GET Service1.svc?xsd=xsd0: the schema the app reads to learn each
 * method's result type; it holds &lt;xs:element name="MResult" type="tns:T"/&gt; for every registered method.
 *
 * <p>Adding methods: in the constructor of your area (an Area listed in StubServer.AREAS; a SOAP-only area
 * returns null from handle) call
 * <pre>
 *     SoapArea.kaydet("DurakAra", "ArrayOfDurak", p -&gt; ... p.get("anahtarKelime") ...);
 * </pre>
 * (registering there puts the method into xsd0 before the app's first call; the app reads xsd0 once per process).
 * <ul>
 * <li>The lambda gets the call's parameters by name, in the order sent, as text (a nil parameter is null;
 *     an int comes as "2"). Throwing makes a SOAP fault carrying the exception's message.</li>
 * <li>It returns the result: null (nil), a String / Number / Boolean / Date, one object, or a List (or Gson
 *     JsonArray) of them. An object is a Map, a Gson JsonObject (e.g. from data(...)) or any plain object
 *     (e.g. an app entity); its keys / field names become element names with the first letter upper-cased,
 *     which is how the app maps an element onto a field (koorX and KoorX both give &lt;KoorX&gt;). Values may
 *     nest (objects, lists). A Date goes out as yyyy-MM-dd'T'HH:mm:ss; a number as Gson writes it, so give
 *     an int field an Integer (not 2.0). An empty list gives an empty MResult, which the app reads as null.</li>
 * <li>The result type T is the schema's name, as the app turns it into a Java type: string, int, long, short,
 *     boolean, double, decimal, float, dateTime are those primitives (Date for dateTime); any other T is the
 *     entity com.syratec.entity.&lt;T&gt;Entity (so T leaves out "Entity": "Durak" → DurakEntity); "ArrayOf" + a
 *     name is a list of it ("ArrayOfDurak", "ArrayOfstring"). It must match what the lambda returns.</li>
 * </ul>
 */
public class SoapArea extends Area {

    /** A registered SOAP method. */
    public interface Metot {
        Object cagir(Map<String, String> parametreler) throws Exception;
    }

    private static final String HOST = "soap.service.example";
    private static final String NS = "http://tempuri.org/";
    private static final String ACTION = "http://tempuri.org/IService1/";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final Set<String> ILKEL = Set.of(
            "string", "int", "long", "short", "boolean", "double", "decimal", "float", "dateTime");

    private static final Gson TARIH_GSON = new GsonBuilder().disableHtmlEscaping()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static final Map<String, Metot> METOTLAR = new LinkedHashMap<>();
    private static final Map<String, String> TURLER = new LinkedHashMap<>();

    /** Registers method ad with result type tur (see the class comment). */
    public static synchronized void kaydet(String ad, String tur, Metot metot) {
        METOTLAR.put(ad, metot);
        TURLER.put(ad, tur);
    }

    @Override
    public Response handle(Request r) throws Exception {
        if (!r.host.equals(HOST) || !r.path.equalsIgnoreCase("/Service1.svc")) {
            return null;
        }
        if (r.method.equals("GET") && "xsd=xsd0".equals(r.query)) {
            return xml(200, sema());
        }
        if (!r.method.equals("POST")) {
            return null;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document zarf = f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body));
        if (!yetkili(zarf)) {
            return hata("s:Client", "Kullanıcı adı veya şifre hatalı.");
        }
        Element govde = (Element) zarf.getElementsByTagNameNS(ENV, "Body").item(0);
        Element istek = govde == null ? null : ilkCocuk(govde);
        if (istek == null || !NS.equals(istek.getNamespaceURI())) {
            return hata("s:Client", "Geçersiz istek.");
        }
        String ad = istek.getLocalName();
        Metot metot;
        String tur;
        synchronized (SoapArea.class) {
            metot = METOTLAR.get(ad);
            tur = TURLER.get(ad);
        }
        String eylem = r.header("SOAPAction");
        if (metot == null || eylem == null || !eylem.replace("\"", "").equals(ACTION + ad)) {
            return hata("a:ActionNotSupported", "The message with Action '" + eylem + "' cannot be processed.");
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (Element e = ilkCocuk(istek); e != null; e = sonrakiKardes(e)) {
            if (NS.equals(e.getNamespaceURI())) {
                p.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
            }
        }
        Object sonuc;
        try {
            sonuc = metot.cagir(p);
        } catch (Exception e) {
            return hata("s:Server", String.valueOf(e.getMessage()));
        }
        StringBuilder sb = new StringBuilder("<s:Envelope xmlns:s=\"" + ENV + "\" xmlns:i=\"" + XSI + "\"><s:Body>");
        sb.append('<').append(ad).append("Response xmlns=\"").append(NS).append("\">");
        yaz(sb, ad + "Result", sonuc == null ? null : TARIH_GSON.toJsonTree(sonuc), tur.replaceFirst("^ArrayOf", ""));
        sb.append("</").append(ad).append("Response></s:Body></s:Envelope>");
        return xml(200, sb.toString());
    }

    /** The header's user name and password are a pair of data/soap/kullanicilar.json. */
    private static boolean yetkili(Document zarf) throws Exception {
        Node ad = zarf.getElementsByTagNameNS("CH1", "UserName").item(0);
        Node sifre = zarf.getElementsByTagNameNS("CH2", "Password").item(0);
        if (ad == null || sifre == null) {
            return false;
        }
        for (JsonElement e : data("soap/kullanicilar.json").getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("username").getAsString().equals(ad.getTextContent())
                    && k.get("password").getAsString().equals(sifre.getTextContent())) {
                return true;
            }
        }
        return false;
    }

    /** One element: nil for null, the text of a primitive, child elements for an object, items named oge for a list. */
    private static void yaz(StringBuilder sb, String ad, JsonElement deger, String oge) {
        if (deger == null || deger.isJsonNull()) {
            sb.append('<').append(ad).append(" i:nil=\"true\"/>");
            return;
        }
        sb.append('<').append(ad).append('>');
        if (deger.isJsonPrimitive()) {
            sb.append(kacis(deger.getAsString()));
        } else if (deger.isJsonArray()) {
            for (JsonElement e : deger.getAsJsonArray()) {
                yaz(sb, oge, e, "anyType");
            }
        } else {
            for (Map.Entry<String, JsonElement> e : deger.getAsJsonObject().entrySet()) {
                String alan = e.getKey().substring(0, 1).toUpperCase(Locale.ENGLISH) + e.getKey().substring(1);
                yaz(sb, alan, e.getValue(), "anyType");
            }
        }
        sb.append("</").append(ad).append('>');
    }

    /** xsd0: one MResponse element per registered method, with its MResult's type. */
    private static synchronized String sema() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<xs:schema elementFormDefault=\"qualified\" targetNamespace=\"" + NS + "\""
                + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"" + NS + "\">");
        for (Map.Entry<String, String> e : TURLER.entrySet()) {
            String tur = (ILKEL.contains(e.getValue()) ? "xs:" : "tns:") + e.getValue();
            sb.append("<xs:element name=\"").append(e.getKey()).append("Response\"><xs:complexType><xs:sequence>")
                    .append("<xs:element minOccurs=\"0\" name=\"").append(e.getKey())
                    .append("Result\" nillable=\"true\" type=\"").append(tur).append("\"/>")
                    .append("</xs:sequence></xs:complexType></xs:element>");
        }
        return sb.append("</xs:schema>").toString();
    }

    private static Response hata(String kod, String metin) {
        return xml(500, "<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><s:Fault><faultcode xmlns:a=\""
                + "http://schemas.microsoft.com/ws/2005/05/addressing/none\">" + kod + "</faultcode><faultstring>"
                + kacis(metin) + "</faultstring></s:Fault></s:Body></s:Envelope>");
    }

    private static Response xml(int durum, String metin) {
        return Response.bytes(durum, "text/xml; charset=utf-8", metin.getBytes(StandardCharsets.UTF_8));
    }

    private static String kacis(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element ilkCocuk(Node n) {
        NodeList l = n.getChildNodes();
        for (int i = 0; i < l.getLength(); i++) {
            if (l.item(i) instanceof Element) {
                return (Element) l.item(i);
            }
        }
        return null;
    }

    private static Element sonrakiKardes(Node n) {
        for (Node k = n.getNextSibling(); k != null; k = k.getNextSibling()) {
            if (k instanceof Element) {
                return (Element) k;
            }
        }
        return null;
    }
}
