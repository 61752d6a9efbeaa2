// Stand-in for org.ksoap2.serialization.SoapObject (ksoap2-android SOAP client): an element with named child
// properties (SoapObject, SoapPrimitive or null for xsi:nil), in document order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /**
     * Only the name and the value are kept here, while ksoap2 also records the value's class as
     * the property's type.
     */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName(name);
        propertyInfo.setValue(value);
        return addProperty(propertyInfo);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    /** Like ksoap2: an unknown name is a RuntimeException. */
    public Object getProperty(String name) {
        for (PropertyInfo propertyInfo : properties) {
            if (propertyInfo.getName().equals(name)) {
                return propertyInfo.getValue();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    /** ksoap2's form: name{prop=value; ...}; an empty element reads "anyType{}". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo propertyInfo : properties) {
            sb.append(propertyInfo.getName()).append('=').append(propertyInfo.getValue()).append("; ");
        }
        return sb.append('}').toString();
    }
}
