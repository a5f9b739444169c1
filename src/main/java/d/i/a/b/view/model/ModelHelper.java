package d.i.a.b.view.model;

import validation.ValidationUtil;

import java.util.Map;

import javax.servlet.ServletRequest;

import org.springframework.web.servlet.ModelAndView;

/**
 * 辅助类，将对象转换得到的 {@link Map} 放入 {@link ServletRequest} 或 {@link ModelAndView} 中。
 */
public class ModelHelper {

	/**
	 * Returns true and writes nothing when resultMap is empty. resultMap must not be null.
	 * Otherwise the map itself becomes the attribute, so later merges change that same object.
	 */
	private static boolean mergeIntoRequest(ServletRequest request,
			String name, Map<String, String> resultMap) {
		// 当 {@link Map} 的 size 为 0，直接返回 true
		if (resultMap.size() == 0) {
			return true;
		}
		// 这是直接设置到 {@link ServletRequest} 中
		Object target = request.getAttribute(name);
		if (target == null) {
			request.setAttribute(name, resultMap);
		} else {
			// Generics are erased, so only a non-Map attribute fails here, with
			// ClassCastException. On duplicate keys the new values overwrite the old ones.
			@SuppressWarnings("unchecked")
			Map<String, String> destMap = (Map<String, String>) target;
			destMap.putAll(resultMap);
		}

		return false;
	}
	
	/**
	 * Same rules as mergeIntoRequest, applied to the ModelMap. The first map added is stored as
	 * is, and later calls putAll into it.
	 */
	private static boolean mergeIntoModel(ModelAndView mv, String name,
			Map<String, String> resultMap) {
		// 当 {@link Map} 的 size 为 0，直接返回 true
		if (resultMap.size() == 0) {
			return true;
		}
		// 放到 {@link ModelAndView} 的 ModelMap 中去
		Object o = mv.getModelMap().get(name);
		if (o == null) {
			mv.addObject(name, resultMap);
		} else {
			// Any existing model value under name must be a Map, or the cast throws
			// ClassCastException.
			@SuppressWarnings("unchecked")
			Map<String, String> destMap = (Map<String, String>) o;
			destMap.putAll(resultMap);
		}
		
		return false;
	}

	/**
	 * 将 value 按 groups 转换为 {@link Map}，并设置到 {@link ServletRequest} 中名为 name 的属性。
	 * 该属性已存在时，合并到已有的 {@link Map} 中。
	 * 
	 * @param request
	 *            : {@link ServletRequest} 对象。
	 * @param name
	 *            : 属性名字。在 Jsp 页面可以使用 name 获取。
	 * @param value
	 *            : 需要被转换为 {@link Map} 的对象。
	 * @param groups
	 *            : 校验分组。
	 * @return 转换后的 {@link Map} 为空时返回 true，否则返回 false。
	 */
	public static <T> boolean putObjectToRequest(ServletRequest request, String name, T value,
			Class<?>... groups) {
		// true means validateToMap produced an empty map and the request was left untouched.
		return mergeIntoRequest(request, name, ValidationUtil.validateToMap(value, groups));
	}

	/**
	 * 将 value 按 groups 转换为 {@link Map}，并放入 {@link ModelAndView} 中名为 name 的值。
	 * 该值已存在时，合并到已有的 {@link Map} 中。
	 * 
	 * @param mv
	 *            : {@link ModelAndView} 对象。
	 * @param name
	 *            : 添加对象到 {@link ModelAndView} 对象的值名字。在 Jsp 页面可以使用 name 获取。
	 * @param value
	 *            : 需要被转换为 {@link Map} 的对象。
	 * @param groups
	 *            : 校验分组。
	 * @return 转换后的 {@link Map} 为空时返回 true，否则返回 false。
	 */
	public static <T> boolean putObjectToModel(ModelAndView mv, String name, T value,
			Class<?>... groups) {
		return mergeIntoModel(mv, name, ValidationUtil.validateToMap(value, groups));
	}

	/**
	 * 将 value 的 property 属性按 groups 转换为 {@link Map}，并设置到 {@link ServletRequest}
	 * 中名为 name 的属性。该属性已存在时，合并到已有的 {@link Map} 中。
	 * 
	 * @param request
	 *            : {@link ServletRequest} 对象。
	 * @param name
	 *            : 属性名字。在 Jsp 页面可以使用 name 获取。
	 * @param value
	 *            : 需要被转换为 {@link Map} 的对象。
	 * @param property
	 *            : 需要转换的属性名。
	 * @param groups
	 *            : 校验分组。
	 * @return 转换后的 {@link Map} 为空时返回 true，否则返回 false。
	 */
	public static <T> boolean putFieldToRequest(ServletRequest request, String name, T value,
			String property, Class<?>... groups) {
		// Only the single property is validated. An empty result leaves any existing attribute as
		// it was.
		return mergeIntoRequest(request, name, ValidationUtil.validatePropertyToMap(value,
				property, groups));
	}

	
	/**
	 * 将 value 的 property 属性按 groups 转换为 {@link Map}，并放入 {@link ModelAndView}
	 * 中名为 name 的值。该值已存在时，合并到已有的 {@link Map} 中。
	 * 
	 * @param mv
	 *            : {@link ModelAndView} 对象。
	 * @param name
	 *            : 添加对象到 {@link ModelAndView} 对象的值名字。在 Jsp 页面可以使用 name 获取。
	 * @param value
	 *            : 需要被转换为 {@link Map} 的对象。
	 * @param property
	 *            : 需要转换的属性名。
	 * @param groups
	 *            : 校验分组。
	 * @return 转换后的 {@link Map} 为空时返回 true，否则返回 false。
	 */
	public static <T> boolean putFieldToModel(ModelAndView mv, String name, T value,
			String property, Class<?>... groups) {
		return mergeIntoModel(mv, name, ValidationUtil.validatePropertyToMap(value, property, groups));
	}
}
