/*
 * Tag that writes a marker for its name into the page, which MasterPageTag later replaces with
 * captured content or strips. A missing or empty name fails the tag with a JspException.
 */
package app.web.tag.page;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 占位Tag.
 * 输出名为 name 的占位符标识.
 */
public class PlaceholderTag extends TagSupport {
	private static final long serialVersionUID = -8439444027334208013L;

	private String name = null;

	@Override
	public int doEndTag() throws JspException {
		JspWriter out = this.pageContext.getOut();
		if (name == null || name.length() < 1) {
			throw new JspException("HolderTag's Attrbute Name must not empty!");
		}
		try {
			// The marker format must stay identical to the keys built in ContentCaptureTag and to
			// MasterPageTag's pattern.
			out.write("#HodlerTag_" + name + "#");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
