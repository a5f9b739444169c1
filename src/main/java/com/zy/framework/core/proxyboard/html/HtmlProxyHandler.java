/*
 * Rewrites proxied HTML pages according to an XML configuration. Each html-handler element becomes
 * one filter, and each of its child elements becomes an action chosen by its type attribute from
 * the factories in the handler's registry. A proxy action sends a URL attribute through the proxy
 * prefix, an append action adds HTML to matched elements, and a remove action drops whole elements
 * or one attribute. transform runs the actions in configuration order on one parsed document, so
 * later actions see the changes made by earlier ones.
 */
package com.zy.framework.core.proxyboard.html;

import com.zy.framework.core.proxyboard.HtmlFileType;
import com.zy.framework.core.proxyboard.ProxyBoardRuntimeException;
import com.zy.framework.core.proxyboard.ProxyResponse;
import com.zy.framework.core.proxyboard.ResponseFilter;
import com.zy.framework.core.proxyboard.response.HtmlResponse;
import com.zy.framework.core.utils.HtmlHelper;
import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.UrlUtils;
import com.zy.framework.core.utils.ValueConverter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlProxyHandler implements ResponseFilter {

	/**
	 * Searched at any depth in the configuration; each match yields one handler.
	 */
	private static final String HANDLER_TAG = "html-handler";

	private static final String PROXY_URL_ATTR = "proxy-url";

	/**
	 * Prefix that ProxyUrlAction puts before every URL-encoded address; it comes from the handler
	 * element's proxy-url attribute.
	 */
	private String proxyUrl = null;

	/**
	 * Filled once in the constructor, one action per child element, in document order.
	 */
	private List<HtmlAction> actions = new ArrayList<>();

	/**
	 * Field initializers run before the constructor body, so this registry already holds the
	 * proxy, append and remove factories when the constructor calls createAction.
	 */
	private HtmlActionRegistry registry = new HtmlActionRegistry();

	/**
	 * Reads the stream as UTF-8 XML; parseDocument then finds the handlers.
	 */
	public static List<ResponseFilter> parseStream(InputStream stream) {
		return HtmlProxyHandler.parseDocument(HtmlHelper.parseXmlDocumentStream(stream, "UTF-8"));
	}

	public static List<ResponseFilter> parseString(String xmlString) {
		return HtmlProxyHandler.parseDocument(HtmlHelper.parseXmlDocument(xmlString));
	}

	/**
	 * Returns one handler per html-handler element in document order, or an empty list when there
	 * are none. An unknown action type in any handler aborts the whole parse with
	 * ProxyBoardRuntimeException.
	 */
	public static List<ResponseFilter> parseDocument(Document document) {
		List<ResponseFilter> retList = new ArrayList<>();
		Elements handlerElements = document.select(HANDLER_TAG);
		for (Element handlerEle : handlerElements) {
			retList.add(new HtmlProxyHandler(handlerEle));
		}
		return retList;
	}

	/**
	 * 渲染内容
	 */
	@Override
	public ProxyResponse transform(ProxyResponse response) {
		// Actions change the response's parsed document in place, so the object returned is the
		// one passed in.
		for (HtmlAction action : this.actions) {
			action.apply(response, this);
		}

		return response;
	}

	@Override
	public boolean accepts(ProxyResponse response) {

		// Only HTML-typed responses are handled, and every action casts the response to
		// HtmlResponse.
		return ValueConverter.isEqual(HtmlFileType.HTML, response.getType());
	}

	public String getProxyUrl() {
		return proxyUrl;
	}

	/**
	 * A factory whose action type is already registered replaces the earlier one, because the
	 * registry is a map keyed by type.
	 */
	public void registerAction(HtmlActionFactory actionFactory) {
		this.registry.register(actionFactory);
	}

	public void setProxyUrl(String proxyUrl) {
		this.proxyUrl = proxyUrl;
	}

	/**
	 * Every direct child of the handler element must carry a registered type; otherwise
	 * ProxyBoardRuntimeException is thrown and no handler is built.
	 */
	public HtmlProxyHandler(Element handleElement) {
		this.proxyUrl = ValueConverter.normalize(handleElement.attr(PROXY_URL_ATTR));
		Elements handlerElements = handleElement.children();
		for (Element handlerEle : handlerElements) {
			this.actions.add(this.registry.createAction(handlerEle));
		}
	}

	public HtmlProxyHandler(String html) {
		// Uses the first element child of the parsed document as the handler element; markup with
		// no element makes child(0) throw IndexOutOfBoundsException.
		this(HtmlHelper.parseXmlDocument(html).child(0));
	}

	public static abstract class HtmlAction {
		/**
		 * CSS selector that picks the page elements the action works on.
		 */
		protected String selector = null;

		/**
		 * Its meaning depends on the action: an attribute name for proxy and remove, an HTML
		 * fragment for append.
		 */
		protected String value = null;

		public abstract void apply(ProxyResponse response, HtmlProxyHandler handler);

		public HtmlAction(Element element) {
			this.selector = element.attr("selector");
			this.value = element.attr("value");
			// without a "value" attribute the element's inner html is used
			if (!ValueConverter.hasText(this.value)) {
				this.value = element.html();
			}

		}
	}

	public static abstract class HtmlActionFactory {
		public abstract HtmlAction create(Element configElement);

		public abstract String getActionType();
	}

	public static class HtmlActionRegistry {

		private Map<String, HtmlActionFactory> factories = new HashMap<>();

		public HtmlActionRegistry() {
			this.register(new ProxyActionFactory());
			this.register(new AppendActionFactory());
			this.register(new RemoveActionFactory());
		}

		public HtmlAction createAction(Element configElement) {
			// A missing type attribute gives an empty string, which no factory is registered
			// under, so that case throws too.
			String actionType = configElement.attr("type");
			HtmlActionFactory factory = this.factories.get(actionType);
			if (factory == null) {
				throw new ProxyBoardRuntimeException("未知的action处理类型:" + actionType);
			}
			return factory.create(configElement);
		}

		public void register(HtmlActionFactory actionFactory) {
			this.factories.put(actionFactory.getActionType(), actionFactory);
		}

	}

	public static class ProxyUrlAction extends HtmlAction {
		public ProxyUrlAction(Element element) {
			super(element);
		}

		@Override
		public void apply(ProxyResponse pResponse, HtmlProxyHandler handler) {
			// Requires an HtmlResponse; any other ProxyResponse fails here with
			// ClassCastException.
			HtmlResponse hResponse = (HtmlResponse) pResponse;
			String targetUrl = hResponse.getTargetUrl();
			String append = handler.proxyUrl;
			Document document = hResponse.getDocument();
			Elements pageElements = document.select(this.selector);
			// Here value names the attribute to rewrite, such as href. A matched element without
			// that attribute yields an empty string, which is then resolved as a relative URL.
			if (ValueConverter.hasText(this.value)) {

				for (Element element : pageElements) {
					// The scheme test is case-sensitive, so an upper-case scheme also goes through
					// resolveUrl.
					String attrValue = element.attr(this.value);
					String savedUrl = null;
					// relative urls are resolved against the target url first
					if (!(attrValue.startsWith("http:") || attrValue.startsWith("https:"))) {
						String resolvedUrl = UrlUtils.resolveUrl(targetUrl, attrValue);
						// The proxy url is a plain prefix: prefix P and resolved url U give P
						// followed by URL-encoded U.
						savedUrl = append + NumberUtils.urlEncode(resolvedUrl);
					} else {
						// Absolute addresses skip resolution and are only encoded behind the
						// prefix.
						savedUrl = append + NumberUtils.urlEncode(attrValue);
					}

					element.attr(this.value, savedUrl);

				}
			}
		}
	}

	public static class AppendAction extends HtmlAction {
		public AppendAction(Element element) {
			super(element);
		}

		@Override
		public void apply(ProxyResponse response, HtmlProxyHandler handler) {
			// value holds the HTML added at the end of each matched element.
			for (Element ele : ((HtmlResponse) response).getDocument().select(this.selector)) {
				ele.append(this.value);
			}
		}

	}

	public static class AppendActionFactory extends HtmlActionFactory {

		@Override
		public HtmlAction create(Element configElement) {
			return new AppendAction(configElement);
		}

		@Override
		public String getActionType() {
			return "append";
		}

	}

	public static class ProxyActionFactory extends HtmlActionFactory {

		@Override
		public HtmlAction create(Element configElement) {
			return new ProxyUrlAction(configElement);
		}

		@Override
		public String getActionType() {
			return "proxy";
		}
	}

	public static class RemoveAction extends HtmlAction {

		public RemoveAction(Element element) {
			super(element);
		}

		@Override
		public void apply(ProxyResponse response, HtmlProxyHandler handler) {
			HtmlResponse hResponse = (HtmlResponse) response;
			Document document = hResponse.getDocument();
			Elements targetElements = document.select(this.selector);
			// value names the attribute to strip. The whole element is removed only when the
			// configuration element has neither a value attribute nor inner content, since the
			// constructor falls back to inner HTML.
			if (ValueConverter.hasText(this.value)) {
				for (Element ele : targetElements) {
					ele.removeAttr(this.value);
				}
			} else {
				for (Element ele : targetElements) {
					ele.remove();
				}
			}
		}

	}

	public static class RemoveActionFactory extends HtmlActionFactory {

		@Override
		public HtmlAction create(Element configElement) {
			return new RemoveAction(configElement);
		}

		@Override
		public String getActionType() {
			return "remove";
		}
	}
}
