/*
 * Constraint enforced by RegexValidator, which compiles regexp once per annotation and requires a
 * full match; null and empty strings pass.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 正则表达式校验注解
 *
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = validation.validator.RegexValidator.class)
public @interface Regex {
    // An empty regexp leaves the validator with no pattern, so every string passes; flags of -1
    // compiles without flags, and 0 or more is handed to Pattern.compile.
    String regexp();

    //used by the RegexValidator.
    int flags() default -1;

    //the message to return.
    String message() default "{javax.validation.constraints.Regex.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
