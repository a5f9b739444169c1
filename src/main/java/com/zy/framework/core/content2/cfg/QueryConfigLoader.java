/*
 * Builds QueryConfig objects from markup read off a stream and registers them in a
 * QueryConfigRegistry that the loader owns. load hands the stream to parseQueries. That method
 * parses it with Jsoup and turns every query element into a QueryConfig through parseQuery. It
 * then follows every resource element to a file and parses that file the same way, so all files
 * feed one registry. The queries of a document are registered before those of its resources. A bad
 * query definition at top level throws and stops the load, while any failure inside a resource
 * file is only logged.
 */
package com.zy.framework.core.content2.cfg;

import com.zy.framework.core.utils.CommonUtils;
import com.zy.framework.core.utils.HtmlHelper;
import com.zy.framework.core.utils.NumberUtils;

import logging.AppLogger;
import logging.LoggerFactory2;
import db.content.ListQuery;
import app.query.exec.MethodQuery;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QueryConfigLoader {
	public static final String RESULT = "result";
	private static final String QUERIES = "queries";
	private static final String QUERY = "query";
	private static final String SQL = "sql";
	private static final String BEAN = "bean";
	private static final String PARAMETERS = "parameters";
	private static final String PARAMETER = "parameter";
	private static final String RESOURCES = "resources";
	private static final String RESOURCE = "resource";
	private static final String NAME = "name";
	private static final String USEBEAN = "usebean";
	private static final String ID = "id";
	private static final String METHOD = "method";
	private static final String TYPE = "type";
	/**
	 * Same attribute name as TYPE; this one is read from the bean element rather than from a
	 * parameter element.
	 */
	private static final String BEAN_TYPE = "type";
	private static final String VALUE = "value";
	private static final String DEFAULT = "default";
	private static final String FORMAT = "format";
	private static final String PATH = "path";

	private AppLogger LOGGER = LoggerFactory2.getLogger(getClass());

	/**
	 * Created once in the constructor, so repeated load calls and nested resources all add to the
	 * same registry.
	 */
	private QueryConfigRegistry queryRegistry = null;

	public QueryConfigLoader() {
		this.queryRegistry = new QueryConfigRegistry();
	}

	private void parseQueries(InputStream ins) throws IOException {
		// The bytes are decoded with the platform default charset before Jsoup parses them as
		// HTML.
		byte[] bytes = CommonUtils.readBytes(ins);
		Document document = Jsoup.parse(new String(bytes));

		// select matches query elements at any depth, not only those inside a queries element.
		Elements queries = document.select(QUERY);
		for (Iterator<Element> it = queries.iterator(); it.hasNext();) {
			Element e = it.next();
			this.parseQuery(e);
		}

		// Each resource triggers a nested parse of another file, whose queries and further
		// resources go into the same registry.
		Elements srcElements = document.select(RESOURCE);
		for (Iterator<Element> it = srcElements.iterator(); it.hasNext();) {
			Element e = it.next();
			this.parseResource(e);
		}

	}

	/**
	 * Reads the name, the usebean attribute and the sql text, then the parameters, and the bean
	 * last, because the MethodQuery is built from the finished parameter list; named queries are
	 * registered before the method returns.
	 */
	private QueryConfig parseQuery(Element eQuery) {
		QueryConfig query = new QueryConfig();

		QueryParameter parameter;
		String parameterValue;
		String type;
		String defValue;
		String format;

		String queryName = eQuery.attr(NAME);
		boolean usebean = NumberUtils.toBoolean(eQuery.attr(USEBEAN), false);

		query.setName(queryName);
		query.setUsebean(usebean);

		String sql = HtmlHelper.selectText(eQuery, SQL);

		query.setSql(sql);

		// a query without sql must be served by a bean
		if (sql == null || sql.length() == 0) {
			usebean = true;
			query.setUsebean(usebean);
		}

		// Parameters are read only when a parameters element exists, and the order of the
		// parameter elements becomes the order of the list.
		Elements parameters = eQuery.select(PARAMETERS);
		if (parameters.size() > 0) {
			for (Iterator<Element> it = parameters.select(PARAMETER).iterator(); it.hasNext();) {
				Element e = it.next();
				// The value attribute becomes the parameter's name, and type must be a fully
				// qualified class name such as java.lang.Integer, because QueryParameter loads it
				// with Class.forName and throws a RuntimeException when that fails.
				type = e.attr(TYPE);
				parameterValue = e.attr(VALUE);
				defValue = e.attr(DEFAULT);
				format = e.attr(FORMAT);

				parameter = new QueryParameter(parameterValue, type, defValue, format);
				query.addParameter(parameter);
			}
		}

		if (usebean) {
			// Jsoup's Elements.attr returns each attribute from the first matched bean element
			// that has it, so extra bean elements are ignored.
			Elements ebean = eQuery.select(BEAN);
			if (ebean.size() > 0) {
				String id = ebean.attr(ID);
				String method = ebean.attr(METHOD);
				String beanType = ebean.attr(BEAN_TYPE);

				ListQuery bean = new MethodQuery(id, method, beanType, query.getParameters());

				query.setBean(bean);
			} else {
				throw new RuntimeException("Not config bean but set usebean true for query:" + queryName);
			}
		}
		// A query without a name is still built and returned but never registered; a repeated name
		// replaces the earlier entry.
		if (queryName != null && queryName.length() > 0) {
			this.queryRegistry.add(query);
		}

		return query;
	}

	/**
	 * Resolves the path attribute with CommonUtils.getAbsolutePath and parses that file; an empty
	 * path, or any exception while opening or parsing it, is logged and skipped, so one bad file
	 * does not stop the others.
	 */
	private void parseResource(Element e) {
		String path = e.attr(PATH);
		if (path == null || path.length() < 1) {
			LOGGER.error("Resource path config is empty!");
			return;
		}

		String ap = CommonUtils.getAbsolutePath(path);

		try {
			this.parseQueries(new FileInputStream(ap));
		} catch (Exception e1) {
			LOGGER.error("Load Query Config Resource Error:Path=" + path + ",AbsolutePath:" + ap);
		}
	}

	public QueryConfigRegistry getQueryRegistry() {
		return this.queryRegistry;
	}

	/**
	 * An IOException while reading src propagates to the caller, and query definition errors
	 * surface as a RuntimeException.
	 */
	public void load(InputStream src) throws IOException {
		parseQueries(src);
	}
}
