// Stand-in for ksoap2-android (org.ksoap2): writes SoapObject bodies as SOAP 1.1 XML and reads the answer back.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        // Only the first property is returned, while ksoap2 returns a Vector of all properties
        // when the body holds more than one.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public void write(XmlSerializer out) throws IOException {
        out.setPrefix("v", ENV);
        out.startTag(ENV, "Envelope").startTag(ENV, "Body");
        SoapObject so = (SoapObject) bodyOut;
        String ns = so.getNamespace();
        out.startTag(dotNet ? "" : ns, so.getName());
        if (dotNet) out.attribute(null, "xmlns", ns);
        for (int i = 0; i < so.getPropertyCount(); i++) {
            String pns = dotNet ? ns : "";
            out.startTag(pns, so.getPropertyName(i));
            Object v = so.getProperty(i);
            // Values go out as bare text, without the xsi:type attributes that ksoap2 writes when
            // implicitTypes is off.
            if (v != null) out.text(v.toString());
            out.endTag(pns, so.getPropertyName(i));
        }
        out.endTag(dotNet ? "" : ns, so.getName());
        out.endTag(ENV, "Body").endTag(ENV, "Envelope");
    }

    public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
        while (in.next() != XmlPullParser.START_TAG || !"Body".equals(in.getName())) {
            if (in.getEventType() == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("no SOAP Body");
        }
        in.nextTag();
        if ("Fault".equals(in.getName())) {
            SoapObject f = (SoapObject) read(in);
            bodyIn = new SoapFault(String.valueOf(find(f, "faultcode")), String.valueOf(find(f, "faultstring")));
        } else {
            Object body = read(in);
            bodyIn = body instanceof SoapObject ? body : new SoapObject(in.getNamespace(), in.getName());
        }
    }

    private static Object find(SoapObject so, String name) {
        for (int i = 0; i < so.getPropertyCount(); i++) if (name.equals(so.getPropertyName(i))) return so.getProperty(i);
        return null;
    }

    private static Object read(XmlPullParser in) throws IOException, XmlPullParserException {
        String ns = in.getNamespace(), name = in.getName();
        SoapObject so = new SoapObject(ns, name);
        StringBuilder text = new StringBuilder();
        boolean children = false;
        while (true) {
            int ev = in.next();
            if (ev == XmlPullParser.START_TAG) {
                children = true;
                String child = in.getName();
                so.addProperty(child, read(in));
            } else if (ev == XmlPullParser.TEXT) {
                text.append(in.getText());
            } else if (ev == XmlPullParser.END_TAG || ev == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return children ? so : new SoapPrimitive(ns, name, text.toString());
    }
}
