/*
 * At its end, this tag renders one template page, fills its placeholders from the captured content
 * map and writes the result to the page. The template is chosen by pageIndex from the
 * comma-separated pageNames list, and its output is obtained through WebServletUtil.includeString.
 * Nested capture tags run during the body, before this end step reads their map. The buffered body
 * itself is not written out here.
 */
package app.web.tag.page;

import com.zy.framework.core.utils.RegexUtils;
import com.zy.framework.core.utils.WebServletUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 主模板Tag.
 * <br/>
 * 按 pageIndex 从逗号分隔的 pageNames 中选取被引用模板并取得其输出，<br/>
 * 用 {@link ContentCaptureTag} 捕获的内容替换其中的 {@link PlaceholderTag} 占位符，<br/>
 * 并清除剩余的占位符后输出.
 */
public class MasterPageTag extends BodyTagSupport {
	private static final long serialVersionUID = 8849341860389935399L;
	private String pageNames = null;

	private String getCurrentPageName() {
		if (pageNameArray == null) {
			// The split result is cached, and setPageNames clears the cache so a new list is split
			// again.
			pageNameArray = this.pageNames.split(",");
		}
		String[] array = pageNameArray;
		// The index must fall within the list. For example, "a.jsp, b.jsp" with index 1 gives
		// b.jsp after trimming, and index 2 throws.
		if (array.length <= this.pageIndex) {
			throw new RuntimeException("Master page index error");
		}
		return array[this.pageIndex].trim();
	}

	@Override
	public int doEndTag() throws JspException {
		String content = WebServletUtil.includeString(this.getCurrentPageName(), pageContext.getRequest(),
				pageContext.getResponse());
		content = content.trim();
		Map<String, String> map = (Map<String, String>) pageContext.getAttribute(ContentCaptureTag.CONTENT_MAP_NAME,
				PageContext.PAGE_SCOPE);
		if (map != null) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				// A literal replace of every occurrence, so one placeholder may appear several
				// times in the template.
				content = content.replace(key, map.get(key));
			}
		}

		// 清除剩余占位符
		try {
			// Strips any leftover marker whose name uses only letters, digits and underscore, so
			// unfilled placeholders vanish from the output.
			content = RegexUtils.replaceAll(PLACEHOLDER_PATTERN, content, "");
			JspWriter out = pageContext.getOut();
			out.write(content);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}

	private Pattern PLACEHOLDER_PATTERN = Pattern.compile("#HodlerTag_[\\w]*#");
	private String[] pageNameArray = null;
	private int pageIndex = 0;

	public int getPageIndex() {
		return pageIndex;
	}

	public String getPageNames() {
		return pageNames;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageNames(String pageNames) {
		this.pageNames = pageNames;
		this.pageNameArray = null;
	}
}
