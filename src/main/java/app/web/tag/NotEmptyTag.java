/*
 * JSP tag that renders its body only when the value attribute is non-empty. Strings, maps,
 * collections and arrays must have at least one character or element. Any other non-null object
 * counts as non-empty, and null counts as empty. The rest of the page is always evaluated.
 */
package app.web.tag;

import com.zy.framework.core.utils.ArrayTool;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class NotEmptyTag extends TagSupport {
	private static final long serialVersionUID = 4159381201492057845L;
	private Object value = null;

	@Override
	@SuppressWarnings("rawtypes")
	public int doStartTag() throws JspException {
		boolean valid = false;
		if (value != null) {
			// Length is tested without trimming, so a string of spaces counts as non-empty.
			if (value instanceof String) {
				String t = value.toString();
				valid = (t.length() > 0);
			} else if (value instanceof Map) {
				valid = ((Map) value).size() > 0 ? true : false;
			} else if (value instanceof Collection) {
				valid = ((Collection) value).size() > 0 ? true : false;
			} else if (ArrayTool.isArray(value)) {
				valid = ArrayTool.getLength(value) > 0 ? true : false;
			} else {
				valid = true;
			}
		}
		if (valid) {
			return TagSupport.EVAL_BODY_INCLUDE;
		}
		return TagSupport.SKIP_BODY;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
}
