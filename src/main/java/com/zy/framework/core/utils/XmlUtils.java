/*
 * Converts objects to and from XML with JAXB, caching one Marshaller and one Unmarshaller per
 * class name in concurrent maps. JAXB marshallers are not thread-safe, so each use is synchronized
 * on the cached instance. toXml writes a fragment without an XML declaration, and fromXml parses
 * through a SAX reader with external entities and external DTD loading turned off. Both return
 * null on failure and log the cause only at trace level.
 */
package com.zy.framework.core.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtils {

	private static Logger LOG = LoggerFactory.getLogger(XmlUtils.class);
	private static Map<String, Marshaller> marshallers = new ConcurrentHashMap<String, Marshaller>();

	private static Map<String, Unmarshaller> unmarshallers = new ConcurrentHashMap<String, Unmarshaller>();

	public static <T> Marshaller getMarshaller(Class<T> clazz) {
		try {
			Marshaller m = marshallers.get(clazz.getName());
			// Two threads that miss the cache at the same time may each build a marshaller; the
			// later put wins.
			if (m == null) {
				JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
				m = jaxbContext.createMarshaller();
				// The fragment property leaves out the XML declaration from the output.
				m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
				marshallers.put(clazz.getName(), m);
				return m;
			} else {
				return m;
			}
		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> Unmarshaller getUnmarshaller(Class<T> clazz) {
		try {
			Unmarshaller m = unmarshallers.get(clazz.getName());
			if (m == null) {
				JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
				m = jaxbContext.createUnmarshaller();
				unmarshallers.put(clazz.getName(), m);
				return m;
			} else {
				return m;
			}
		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	public static String toXml(Object object) {
		return toXml(object.getClass(), object);
	}

	public static String toXml(Class<?> clazz, Object object) {
		Marshaller m = getMarshaller(clazz);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			synchronized (m) {
				m.marshal(object, os);
			}
			// The bytes are decoded as UTF-8, JAXB's default encoding, and then every &lt; and
			// &gt; is turned back into < and >, so markup held in string fields appears unescaped;
			// &amp; is left as it is.
			return new String(os.toByteArray(), StandardCharsets.UTF_8).replaceAll("&lt;", "<")
					.replaceAll("&gt;", ">");
		} catch (JAXBException e) {
			LOG.trace(e.getMessage(), e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromXml(Class<T> clazz, String xmlString) {
		Unmarshaller m = getUnmarshaller(clazz);
		try {
			// 禁止解析外部实体, 防止XXE
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// JAXB needs namespace-aware SAX events to bind namespaced elements.
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A new factory and reader are built on each call, so only the shared unmarshaller
			// needs the lock.
			SAXSource source = new SAXSource(factory.newSAXParser().getXMLReader(),
					new InputSource(CommonUtils.toInputStream(xmlString)));
			Object obj;
			synchronized (m) {
				obj = m.unmarshal(source);
			}
			// The cast is unchecked, so if the root element maps to another type, the
			// ClassCastException surfaces in the caller rather than here.
			return (T) obj;
		} catch (JAXBException e) {
			LOG.trace(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			LOG.trace(e.getMessage(), e);
		} catch (SAXException e) {
			LOG.trace(e.getMessage(), e);
		}
		return null;
	}
}
