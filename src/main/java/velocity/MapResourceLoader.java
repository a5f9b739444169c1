/*
 * Serves Velocity templates from one static name-to-resource map shared by every instance, so
 * templates registered through the static methods are visible to any engine configured with this
 * loader class. getResourceStream encodes the stored string data as UTF-8 bytes, and
 * isSourceModified compares the engine's resource with the map entry by last-modified time.
 */
package velocity;

import com.zy.framework.core.utils.NumberUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.ContentResource;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;
import org.fusesource.hawtbuf.ByteArrayInputStream;

/**
 * Velocity模板加载器, 从静态Map中按名称加载模板.
 **/
public class MapResourceLoader extends ResourceLoader {
    /**
     * Static, so entries added before an engine creates its loader are still found.
     */
    protected static Map<String,Resource> resources=new HashMap<>();
    protected  Charset charset=Charset.forName("utf-8");

    public MapResourceLoader() {

    }

    /**
     * Stores the result of NumberUtils.toTemplateText rather than templateString itself; returns
     * whatever was previously stored under name, or null.
     */
    public static Resource addStringResource(String name, String templateString) {
        String newStr= NumberUtils.toTemplateText(templateString);
        ContentResource contentResource = new ContentResource();
        contentResource.setData(newStr);
        return resources.put(name, contentResource);
    }

    public static Resource putResource(String name, Resource resource) {
        return resources.put(name, resource);
    }

    public static Resource getResource(String name) {
        return resources.get(name);
    }

    public static Map<String, Resource> getResources() {
        return resources;
    }

    public static Resource removeResource(String name) {
        return resources.remove(name);
    }

    @Override
    public void init(ExtendedProperties extendedProperties) {

    }

    @Override
    public long getLastModified(Resource resource) {
        System.out.println("getLastModified");
        return resource.getLastModified();
    }

    @Override
    public InputStream getResourceStream(String name) throws ResourceNotFoundException {
        Resource resource=resources.get(name);
        if(resource==null){
            return  null;
        }
        // Expects every stored resource to hold String data; putResource with any other data type
        // makes this cast fail.
        String content=(String)resource.getData();
        byte[] bytes=content.getBytes(charset);
        return new ByteArrayInputStream(bytes);
    }


    @Override
    public boolean isSourceModified(Resource resource) {
        System.out.println("isSourceModified");
        Resource localResource=resources.get(resource.getName());
        if(localResource==null){
            return  true;
        }
        // A name no longer in the map counts as modified; otherwise any difference in
        // last-modified time, in either direction, does.
        return localResource.getLastModified()!=resource.getLastModified();
    }

}
