/*
 * Wraps one shared Bean Validation Validator, built from the default factory when the class loads,
 * behind static helpers. Each check comes in up to three shapes: the raw violation set, a map from
 * property path to message, or a single violation or its message, with null when valid. Whole
 * beans, one property of a bean, or a candidate value for a bean type's property can be checked,
 * optionally limited to groups.
 */
package validation;

import com.zy.framework.core.utils.ReflectUtil;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.validation.Constraint;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 * JSR303 Validator工具类.
 **/
public class ValidationUtil {
    private static ValidatorFactory factory;
    private static Validator validator;

    static {
        // Runs once at class load, so a missing Bean Validation provider surfaces as an
        // initialization error on the first use of this class.
        initValidator();
    }

    private static void initValidator() {
        factory = Validation.buildDefaultValidatorFactory();
        validator = factory.getValidator();
    }

    public static boolean isConstraint(Annotation annotation) {
        return ReflectUtil.findAnnotation(annotation.annotationType(), Constraint.class) != null;
    }

    public static <T> Set<ConstraintViolation<T>> validate(T t, Class<?>... groups) {
        return validator.validate(t, groups);
    }

    /**
     * Keys are property paths such as "name"; when several constraints fail on one path, only one
     * message survives, and which one depends on set iteration order. Returns an empty map, not
     * null, when valid.
     */
    public static <T> Map<String, String> validateToMap(T t, Class<?>... groups) {
        Set<ConstraintViolation<T>> violations = validate(t, groups);
        Map<String, String> map = new HashMap<>();
        if (violations.size() > 0) {
            for (ConstraintViolation<T> violation : violations) {
                map.put(violation.getPropertyPath().toString(), violation.getMessage());
            }
        }
        return map;
    }

    /**
     * Checks only the constraints declared on the named property of t.
     */
    public static <T> Set<ConstraintViolation<T>> validateProperty(T t, String propertyName, Class<?>... groups) {
        return validator.validateProperty(t, propertyName, groups);
    }

    public static <T> Map<String, String> validatePropertyToMap(T t, String property, Class<?>... groups) {
        Set<ConstraintViolation<T>> violations = validateProperty(t, property, groups);
        Map<String, String> map = new HashMap<>();
        if (violations.size() > 0) {
            for (ConstraintViolation<T> violation : violations) {
                map.put(violation.getPropertyPath().toString(), violation.getMessage());
            }
        }
        return map;
    }

    /**
     * When several violations exist, any one may be returned, since the set has no defined order;
     * null means the property is valid.
     */
    public static <T> ConstraintViolation<T> validatePropertyViolation(T t, String propertyName, Class<?>... groups) {
        Set<ConstraintViolation<T>> violations = validator.validateProperty(t, propertyName, groups);
        if (violations.size() < 1) return null;
        return violations.iterator().next();
    }

    /**
     * Null signals no violation, so the result can be used directly as an error message or tested
     * for null.
     */
    public static <T> String validatePropertyMessage(T t, String propertyName, Class<?>... groups) {
        ConstraintViolation<T> violation = validatePropertyViolation(t, propertyName, groups);
        if (violation == null) return null;
        return violation.getMessage();
    }

    /**
     * Validates value as if it were assigned to property on beanType, without needing an instance.
     */
    public static <T> Set<ConstraintViolation<T>> validateValue(Class<T> beanType, String property, Object value, Class<?>... groups) {
        return validator.validateValue(beanType, property, value, groups);
    }

    public static <T> Map<String, String> validateValueToMap(Class<T> beanType, String property, Object value, Class<?>... groups) {
        Set<ConstraintViolation<T>> violations = validateValue(beanType, property, value, groups);
        Map<String, String> map = new HashMap<>();
        if (violations.size() > 0) {
            for (ConstraintViolation<T> violation : violations) {
                map.put(violation.getPropertyPath().toString(), violation.getMessage());
            }
        }
        return map;
    }

    /**
     * Same first-violation rule as validatePropertyViolation, applied to a standalone value.
     */
    public static <T> ConstraintViolation<T> validateValueViolation(Class<T> beanType, String property, Object value, Class<?>... groups) {
        Set<ConstraintViolation<T>> violations = validateValue(beanType, property, value, groups);
        if (violations.size() < 1) return null;
        return violations.iterator().next();
    }

    public static <T> String validateValueMessage(Class<T> beanType, String property, Object value, Class<?>... groups) {
        ConstraintViolation<T> violation = validateValueViolation(beanType, property, value, groups);
        if (violation == null) return null;
        return violation.getMessage();
    }

}
