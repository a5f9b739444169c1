// Stand-in for ksoap2-android (org.ksoap2): posts a SOAP envelope over HTTP and parses the answer into it.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    protected final String url;
    protected final int timeout;
    /**
     * Setting this has no effect in this stub, whereas ksoap2 keeps the sent and received XML in
     * requestDump and responseDump when it is set.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(bos, "UTF-8");
        xs.startDocument("UTF-8", null);
        envelope.write(xs);
        xs.endDocument();
        xs.flush();
        byte[] request = bos.toByteArray();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(request);
        }
        int code = conn.getResponseCode();
        InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (is == null) throw new IOException("HTTP request failed, HTTP status: " + code);
        ByteArrayOutputStream resp = new ByteArrayOutputStream();
        try (InputStream in = is) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) resp.write(buf, 0, n);
        } finally {
            conn.disconnect();
        }
        XmlPullParser xp = Xml.newPullParser();
        xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xp.setInput(new java.io.ByteArrayInputStream(resp.toByteArray()), "UTF-8");
        try {
            envelope.parse(xp);
        } catch (XmlPullParserException e) {
            if (code >= 400) throw new IOException("HTTP request failed, HTTP status: " + code);
            throw e;
        }
    }
}
