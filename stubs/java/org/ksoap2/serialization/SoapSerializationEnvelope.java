// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android SOAP client): writes the request
// SoapObject as the Body element and reads the reply Body into nested SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the parameters are written in the request's namespace (otherwise in none). */
    public boolean dotNet;

    /** Only SOAP 1.1 (version 110) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the reply's Body element (e.g. MResult of MResponse); null if there is none. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String namespace = request.getNamespace();
        if (dotNet) {
            writer.setPrefix("", namespace);
        }
        writer.startTag(namespace, request.getName());
        String propertyNamespace = dotNet ? namespace : "";
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo property = request.getPropertyInfo(i);
            Object value = property.getValue();
            String name = property.getName();
            writer.startTag(propertyNamespace, name);
            if (value == null) {
                writer.attribute(XSI, "nil", "true");
            } else {
                writer.text(value.toString());
            }
            writer.endTag(propertyNamespace, name);
        }
        writer.endTag(namespace, request.getName());
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = read(parser, parser.getNamespace(), parser.getName());
    }

    /**
     * From the element's START_TAG to its END_TAG, as ksoap2 reads untyped elements: xsi:nil gives null, text only gives
     * a SoapPrimitive, child elements give a SoapObject whose properties are named after them; an empty element is a
     * SoapObject too. Children are typed "anyType" like in ksoap2.
     */
    private static Object read(XmlPullParser parser, String typeNamespace, String typeName)
            throws IOException, XmlPullParserException {
        if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
            skip(parser);
            return null;
        }
        int event = parser.next();
        String text = null;
        if (event == XmlPullParser.TEXT) {
            text = parser.getText();
            event = parser.next();
        }
        if (event == XmlPullParser.END_TAG) {
            return text != null ? new SoapPrimitive(typeNamespace, typeName, text) : new SoapObject(typeNamespace, typeName);
        }
        SoapObject soapObject = new SoapObject(typeNamespace, typeName);
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                soapObject.addProperty(parser.getName(), read(parser, XSD, "anyType"));
            }
            event = parser.next();
        }
        return soapObject;
    }
}
