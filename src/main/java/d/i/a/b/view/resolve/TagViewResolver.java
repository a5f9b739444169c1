/*
 * Delegates view resolution to one of several resolvers, chosen by a tag inside the view name.
 * resolveViewName splits the name at the separator, looks the tag up in resolverMap and passes the
 * name without the tag to the resolver it finds. When there is no tag, or no resolver for it, the
 * resolver under defaultTag gets the full original name instead. When that also fails, an
 * exception is thrown.
 */
package d.i.a.b.view.resolve;

import logging.AppLogger;
import logging.LoggerFactory2;

import java.util.Locale;
import java.util.Map;

import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

/**
 * 按视图名中的标记选择视图解析器。
 * <p>视图名形式为 "名字" + 分割符 + "标记"，tagFirst 为 true 时为 "标记" + 分割符 + "名字"。</p>
 * <p>标记对应 resolverMap 中的视图解析器，找不到时使用默认标记对应的视图解析器和原始视图名。</p>
 */
public class TagViewResolver implements ViewResolver {

    public final String defaultSeparator = ".";
    public final boolean cacheEnabled = false;
    /**
     * Gives useDefaultTag its initial value of true.
     */
    public final boolean fallbackEnabled = true;

    /**
     * Must be set before resolveViewName sees a tag or consults defaultTag, because the lookups
     * call get on it directly.
     */
    private Map<String, ViewResolver> resolverMap = null;

    private String defaultTag = null;

    private String tagSeparator = defaultSeparator;

    private boolean tagFirst = false;

    private boolean debugEnabled = true;

    private boolean useDefaultTag = fallbackEnabled;


    public String getDefaultTag() {
        return defaultTag;
    }

    public String getTagSeparator() {
        return tagSeparator;
    }

    public Map<String, ViewResolver> getResolverMap() {
        return resolverMap;
    }

    public boolean isUseDefaultTag() {
        return useDefaultTag;
    }

    public boolean isTagFirst() {
        return tagFirst;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * viewName 的标记和 resolverMap 配置的标记相对应
     * 如果没设置标记,或找不到标记对应的 resolver,则用默认标记的 resolver 解析原始视图名
     * 仍找不到 resolver 时抛出异常
     */
    public View resolveViewName(String viewName, Locale locale) throws Exception {
        // tag holds the tag and bareName the view name without it. Both stay as they are when no
        // separator is found.
        String tag = null;
        String bareName = viewName;
        if (!tagFirst) {
            // The tag comes after the last separator. With ".", "user/list.jsp" gives bareName =
            // "user/list" and tag = "jsp".
            int k = viewName.lastIndexOf(tagSeparator);
            // A name ending in the separator, such as "user/list.", gives an empty tag, which is
            // then looked up like any other.
            if (k > -1) {
                bareName = viewName.substring(0, k);
                tag = viewName.substring(k + 1, viewName.length());
            }
        } else {
            // With tagFirst the first separator splits the name. "jsp.user.list" gives tag = "jsp"
            // and bareName = "user.list".
            int k = viewName.indexOf(tagSeparator);
            if (k > -1) {
                bareName = viewName.substring(k + 1, viewName.length());
                tag = viewName.substring(0, k);
            }

        }

        // True when the default resolver is to get viewName unchanged, because the tag was missing
        // or unknown.
        boolean orgViewName = false;
        ViewResolver viewResolver = null;
        if (tag == null) {
            // debugEnabled gates both this debug line and the warning below.
            if (debugEnabled) {
                logger.debug("Didn't set View Tag,ViewName={},use default Tag={}", viewName, defaultTag);
            }

            orgViewName = true;
        } else {
            viewResolver = resolverMap.get(tag);
            if (viewResolver == null) {
                if (debugEnabled) {
                    logger.warn("Can't find View resolver Tag={},ViewName={},use default Tag={}", tag, viewName, defaultTag);
                }
                orgViewName = true;
            }
        }

        // Example: with defaultTag "jsp" and no resolver under "xyz", "user/list.xyz" reaches the
        // "jsp" resolver as "user/list.xyz". With defaultTag null or empty, this block does
        // nothing and the check below throws.
        if (viewResolver == null && useDefaultTag) {
            if ((defaultTag != null && defaultTag.length() > 0)) {
                viewResolver = resolverMap.get(defaultTag);
                // A defaultTag that names no resolver throws here rather than reaching the general
                // message below.
                if (viewResolver==null){
                    throw new Exception(String.format("Didn't set default Tag resolver"));
                }
            }
        }

        // Reached without a resolver when useDefaultTag is false, or when defaultTag is null or
        // empty.
        if (viewResolver == null) {
            throw new Exception(String.format("Can't find view resolver with viewname=%s", viewName));
        }

        if (orgViewName){
            if (debugEnabled){
                logger.debug(String.format("User original view name = %s",viewName));
            }
            return viewResolver.resolveViewName(viewName, locale);
        }
        else
            return viewResolver.resolveViewName(bareName, locale);
    }


    /**
     * 识别失败时是否使用默认标记对应的视图解析器
     */
    public void setUseDefaultTag(boolean useDefaultTag) {
        this.useDefaultTag = useDefaultTag;
    }

    public void setTagFirst(boolean tagFirst) {
        this.tagFirst = tagFirst;
    }

    /**
     * Field initializers run before any method can be called, so logger is set even though it is
     * declared after its uses.
     */
    private AppLogger logger = LoggerFactory2.getLogger(this.getClass());


    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setTagSeparator(String tagSeparator) {
        this.tagSeparator = tagSeparator;
    }

    public void setResolverMap(Map<String, ViewResolver> resolverMap) {
        this.resolverMap = resolverMap;
    }
}
