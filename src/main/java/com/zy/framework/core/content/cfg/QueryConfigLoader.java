/*
 * Reads query definitions from markup parsed with Jsoup and turns each query element into a
 * QueryConfig, registering the named ones in a shared QueryConfigRegistry. Resource elements name
 * further files, which feed the same registry and the same pending list. Queries carrying their
 * own queryref are queued and filled in only by resolveReferences, so a reference may point to a
 * query defined later or in another file. Which query owns a parameter, queryref or nested query
 * element is decided by the nearest enclosing query element.
 */
package com.zy.framework.core.content.cfg;

import logging.AppLogger;
import logging.LoggerFactory2;
import db.query.impl.MethodQuery;

import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.CommonUtils;
import com.zy.framework.core.utils.HtmlHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QueryConfigLoader {

	private static final String QUERIES_TAG = "queries";
	private static final String QUERY_TAG = "query";
	private static final String QUERYREF_TAG = "queryref";
	private static final String SQL_TAG = "sql";
	private static final String BEAN_TAG = "bean";
	private static final String PARAMETERS_TAG = "parameters";
	private static final String PARAMETER_TAG = "parameter";
	public static final String RESULT_TAG = "result";
	private static final String NEXT_TAG = "next";
	private static final String RESOURCES_TAG = "resources";
	private static final String RESOURCE_TAG = "resource";

	private static final String DEFAULT_RESULT_NAME = "result";

	private static final String NAME_ATTR = "name";
	private static final String UPDATE_ATTR = "update";
	private static final String TRANSACTION_ATTR = "transaction";
	private static final String USEBEAN_ATTR = "usebean";

	private static final String ID_ATTR = "id";
	private static final String METHOD_ATTR = "method";
	private static final String PARAMETER_TYPE_ATTR = "type";

	private static final String BEAN_TYPE_ATTR = "type";

	private static final String VALUE_ATTR = "value";
	private static final String DEFAULT_ATTR = "default";

	private static final String BEAN_NAME_ATTR = "name";

	private static final String MODE_ATTR = "mode";

	private static final String PATH_ATTR = "path";
	@SuppressWarnings("unused")
	private static final String RESOURCE_NAME_ATTR = "name";

	/**
	 * One registry and one pending list live as long as the loader and are shared by every stream
	 * it parses.
	 */
	private QueryConfigRegistry queryRegistry = null;
	private List<QueryConfig> pendingReferences = null;

	private AppLogger LOGGER = LoggerFactory2.getLogger(getClass());

	public QueryConfigLoader() {
		super();
		this.queryRegistry = new QueryConfigRegistry();
		this.pendingReferences = new ArrayList<QueryConfig>();
	}

	/**
	 * All bytes are read and decoded with the platform default charset before Jsoup parses the
	 * text. Queries are handled before resources, so a resource file's queries are registered
	 * after this document's.
	 */
	private void parseStream(InputStream is) throws IOException {
		byte[] contents = CommonUtils.readBytes(is);
		String content = new String(contents);
		Document doc = Jsoup.parse(content);

		Elements queryElements = doc.select(QUERY_TAG);
		for (Element element : queryElements) {
			parseQuery(element);
		}

		Elements resourceElements = doc.select(RESOURCE_TAG);
		for (Element element : resourceElements) {
			parseResource(element);
		}
	}

	/**
	 * Steps run in a fixed order: flags and sql, parameters, bean, result, reference, nested
	 * queries, then registration. The bean needs the parameter list built just before it. A query
	 * is registered only after its nested queries, so children enter the registry first.
	 */
	private QueryConfig parseQuery(Element queryElem) {
		QueryConfig queryConfig = new QueryConfig();

		String name = queryElem.attr(NAME_ATTR);
		boolean update = NumberUtils.toBoolean(queryElem.attr(UPDATE_ATTR), false);
		boolean transaction = NumberUtils.toBoolean(queryElem.attr(TRANSACTION_ATTR), false);
		boolean usebean = NumberUtils.toBoolean(queryElem.attr(USEBEAN_ATTR), false);
		queryConfig.setName(name);
		queryConfig.setUpdate(update);
		queryConfig.setTransaction(transaction);
		queryConfig.setUsebean(usebean);

		String sql = HtmlHelper.selectText(queryElem, SQL_TAG);
		queryConfig.setSql(sql);
		Element referenceElement = findOwnReference(queryElem);
		// A missing or empty sql element forces usebean, which makes a bean element mandatory,
		// unless the query has its own queryref.
		if ((sql == null || sql.length() == 0) && referenceElement == null) {
			queryConfig.setUsebean(true);
			usebean = true;
		}

		// parameters
		Elements parametersElements = queryElem.select(PARAMETERS_TAG);
		if (parametersElements.size() > 0) {
			// Each parameter is built in document order. An unloadable type class throws and
			// aborts the whole load. Parameters of nested next queries belong to those queries.
			Elements parameterElements = parametersElements.select(PARAMETER_TAG);
			for (Element parameterElement : parameterElements) {
				if (!ownedBy(parameterElement, queryElem))
					continue;
				String typeStr = parameterElement.attr(PARAMETER_TYPE_ATTR);
				String valueAttr = parameterElement.attr(VALUE_ATTR);
				String defaultAttr = parameterElement.attr(DEFAULT_ATTR);
				queryConfig.addParameter(new QueryParameter(valueAttr, typeStr, defaultAttr));
			}
		}

		// bean
		if (usebean) {
			Elements beanElements = queryElem.select(BEAN_TAG);
			if (beanElements.size() <= 0) {
				throw new RuntimeException("Not config bean but set usebean true for query:" + name);
			}
			String id = beanElements.attr(ID_ATTR);
			String method = beanElements.attr(METHOD_ATTR);
			String type = beanElements.attr(BEAN_TYPE_ATTR);

			queryConfig.setBeanRef(new MethodQuery(id, method, type, queryConfig.getParameters()));
		}

		// result
		Elements resultElements = queryElem.select(RESULT_TAG);
		// Without a result element, the result is named "result" with mode None.
		if (resultElements.size() > 0) {
			String resultName = resultElements.attr(NAME_ATTR);
			ResultHandleType resultHandleType = ResultHandleType.parse(resultElements.attr(MODE_ATTR));
			queryConfig.setResultName(resultName);
			queryConfig.setResultHandleType(resultHandleType);
		} else {
			queryConfig.setResultName(DEFAULT_RESULT_NAME);
			queryConfig.setResultHandleType(ResultHandleType.None);
		}

		// reference
		if (referenceElement != null) {
			String refName = referenceElement.attr(NAME_ATTR);
			queryConfig.setReferenceName(refName);
			queryConfig.setReference(true);

			// Queued rather than resolved now because the target may not be registered yet.
			pendingReferences.add(queryConfig);
		}

		Elements nextElements = queryElem.select(NEXT_TAG);
		if (nextElements.size() > 0) {
			Elements childElements = nextElements.select(QUERY_TAG);
			for (Element childElement : childElements) {
				// Only queries whose nearest enclosing query is this one become its children, in
				// document order.
				if (!ownedBy(childElement, queryElem))
					continue;
				QueryConfig childQueryConfig = parseQuery(childElement);
				queryConfig.addChild(childQueryConfig);
			}
		}

		if(name!=null&&name.length()>0) {
			this.queryRegistry.register(queryConfig);
		}

		return queryConfig;
	}

	/**
	 * Returns the first queryref whose nearest enclosing query is this one, so a nested query's
	 * reference is not taken for the parent's.
	 */
	private Element findOwnReference(Element queryElem) {
		for (Element candidate : queryElem.select(QUERYREF_TAG)) {
			if (ownedBy(candidate, queryElem))
				return candidate;
		}
		return null;
	}

	/**
	 * Climbs to the nearest query ancestor and compares by identity. Example: in query A > next >
	 * query B > parameters > parameter, the walk stops at B, so the parameter belongs to B and not
	 * A.
	 */
	private boolean ownedBy(Element elem, Element queryElem) {
		Element owner = elem.parent();
		while (owner != null && !owner.tagName().equals(QUERY_TAG))
			owner = owner.parent();
		return owner == queryElem;
	}

	/**
	 * Any exception from the nested parse is logged here rather than propagated. That includes the
	 * RuntimeExceptions for a missing bean or an unloadable parameter class, so one bad resource
	 * does not stop the others.
	 */
	private void parseResource(Element resElem) {
		String pathAttr = resElem.attr(PATH_ATTR);
		if (pathAttr != null && pathAttr.length() >= 1) {
			String absolutePath = CommonUtils.toAbsolutePath(pathAttr);

			try {
				parseStream(new FileInputStream(absolutePath));
			} catch (Exception e) {
				LOGGER.error("Load Query Config Resource Error:Path=" + pathAttr + ",AbsolutePath:"
						+ absolutePath);
			}

		} else {
			LOGGER.error("Resource path config is empty!");
		}
	}

	public QueryConfigRegistry getQueryRegistry() {
		return this.queryRegistry;
	}

	/**
	 * Copies name, update, transaction, sql, parameters, result settings and children from each
	 * target, but not usebean or the bean. A missing target is logged, and the config keeps what
	 * it parsed. Targets are read as they stand, so a reference to a still-unresolved reference
	 * copies unresolved fields.
	 */
	public void resolveReferences() {
		for (QueryConfig current : pendingReferences) {
			String refName = current.getReferenceName();
			QueryConfig refQueryConfig = this.queryRegistry.getQuery(refName);
			if (refQueryConfig == null) {
				LOGGER.error("Can't find reflect query config name:" + refName + "!");
				continue;
			}

			current.setName(refQueryConfig.getName());
			current.setUpdate(refQueryConfig.isUpdate());
			current.setTransaction(refQueryConfig.isTransaction());
			current.setSql(refQueryConfig.getSql());
			current.setParameters(refQueryConfig.getParameters());
			current.setResultHandleType(refQueryConfig.getResultHandleType());
			current.setResultName(refQueryConfig.getResultName());
			current.setChildren(refQueryConfig.getChildren());
		}

		// Clearing the queue makes a second call do nothing until more input is parsed.
		this.pendingReferences.clear();
	}

	/**
	 * References are resolved at the end of each call, so a queryref must name a query parsed by
	 * this call or an earlier one.
	 */
	public void load(InputStream is) throws IOException {
		parseStream(is);
		resolveReferences();
	}

}
