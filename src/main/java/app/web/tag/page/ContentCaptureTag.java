/*
 * Tag that captures its trimmed body text and stores it in a page-scope map under a marker key
 * built from holderName. It creates the map on first use. MasterPageTag later reads that map and
 * swaps each marker that PlaceholderTag wrote into the included template. Capture tags must
 * therefore finish before the master tag's end on the same page.
 */
package app.web.tag.page;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 内容占位捕获Tag.
 * 用来配合在被引用的模板中区分各个占位符的文本的输出。
 * 标签体内容以占位符名 holderName 保存，供 {@link MasterPageTag} 替换对应的 {@link PlaceholderTag}。
 * 
 * @see PlaceholderTag
 * @see MasterPageTag
 */
public class ContentCaptureTag extends BodyTagSupport {
	private static final long serialVersionUID = -3236227345338726126L;

	public static String CONTENT_MAP_NAME = "_ContentMapName";

	private String holderName = null;

	private void putContent(String content) {
		try {
			Map<String, String> map = (Map<String, String>) pageContext.getAttribute(CONTENT_MAP_NAME,
					PageContext.PAGE_SCOPE);
			if (map == null) {
				map = new HashMap<String, String>();
				pageContext.setAttribute(CONTENT_MAP_NAME, map, PageContext.PAGE_SCOPE);
			}
			// The key must match PlaceholderTag's output exactly; for example, holderName title
			// gives #HodlerTag_title#. A second capture with the same name overwrites the first.
			map.put("#HodlerTag_" + holderName + "#", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int doEndTag() throws JspException {
		// When there is no body content, as with an empty tag, nothing is stored, and
		// MasterPageTag later strips the matching marker.
		String body = getBodyContent() == null ? null : getBodyContent().getString();
		if (body != null) {
			this.putContent(body.trim());
		}
		return super.doEndTag();
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
}
