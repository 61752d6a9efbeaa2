// Stand-in for org.ksoap2.serialization.SoapPrimitive (ksoap2-android SOAP client): the text of a leaf element.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    /** Namespace and name are the element's type, as in ksoap2; only the text is kept. */
    public SoapPrimitive(String namespace, String name, String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
