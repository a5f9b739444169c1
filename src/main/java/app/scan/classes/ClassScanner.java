/*
 * Finds classes on the classpath under a comma-separated list of packages, loads each one and
 * hands it to every registered ClassVisitor. Scanning runs once at bean initialization through
 * afterPropertiesSet, which calls scanPackage for each trimmed package name. scanPackage loads
 * classes and passes them to visit, which fans each class out to the visitors list in order.
 */
package app.scan.classes;

import com.zy.framework.core.utils.ValueConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class ClassScanner implements InitializingBean, ClassVisitor {
	private String basePackages;
	private List<ClassVisitor> visitors;
	private ResourcePatternResolver resourceResolver = new PathMatchingResourcePatternResolver();

	@Override
	public void visit(Class<?> cls) {
		// Requires visitors to be non-null; each class goes to every visitor in list order.
		for (ClassVisitor visitor : visitors) {
			visitor.visit(cls);
		}
	}

	public void addVisitor(ClassVisitor visitor) {
		if (visitors == null) {
			visitors = new ArrayList<ClassVisitor>();
		}
		// Duplicates are detected with equals, so the same visitor is not called twice per class.
		if (!visitors.contains(visitor)) {
			visitors.add(visitor);
		}
	}

	public void afterPropertiesSet() throws Exception {
		// Scanning is skipped when there are no visitors or no package list.
		if (visitors != null && visitors.size() > 0 && ValueConverter.isNotEmpty(basePackages)) {
			String[] packages = basePackages.split(",");
			for (String packageName : packages) {
				scanPackage(packageName.trim());
			}
		}

	}

	public List<ClassVisitor> getVisitors() {
		return visitors;
	}

	public String getBasePackages() {
		return basePackages;
	}

	public void scanPackage(String basePackage) throws ClassNotFoundException {
		String packagePath = basePackage.replace('.', '/');
		String packageSearchPath = "classpath*:/" + packagePath + "/**/*.class";
		packageSearchPath = packageSearchPath.replace("//", "/");
		try {
			Resource[] resources = resourceResolver.getResources(packageSearchPath);
			for (Resource resource : resources) {
				String path = resource.getURL().getPath();

				if (path.endsWith(".class")) {
					// The last occurrence is used to cut off the jar or directory prefix, so
					// ".../classes/app/model/User.class" becomes "app.model.User".
					int index = path.lastIndexOf(packagePath);
					if (index > -1) {
						String className = path.substring(index, path.length() - ".class".length());
						className = className.replace('/', '.');
						Class<?> cls = Thread.currentThread().getContextClassLoader().loadClass(className);
						visit(cls);
					}
				}
			}
		} catch (IOException e) {
			// IOException is printed and the scan of this package stops, while
			// ClassNotFoundException from loadClass propagates to the caller.
			e.printStackTrace();
		}
	}

	public void setVisitors(List<ClassVisitor> visitors) {
		this.visitors = visitors;
	}

	public void setBasePackages(String basePackages) {
		this.basePackages = basePackages;
	}
}
