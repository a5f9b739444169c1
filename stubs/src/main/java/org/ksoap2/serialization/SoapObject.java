// Stand-in for ksoap2-android (org.ksoap2): a SOAP element with named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    protected final String namespace;
    protected final String name;
    protected final List<String> names = new ArrayList<>();
    protected final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * This is package-private here, while ksoap2's SoapObject makes getNamespace public.
     */
    String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public Object getProperty(String name) {
        int i = names.indexOf(name);
        if (i < 0) throw new RuntimeException("illegal property: " + name);
        return values.get(i);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append("{");
        for (int i = 0; i < values.size(); i++) sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        return sb.append("}").toString();
    }
}
