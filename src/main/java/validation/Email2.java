/*
 * A runtime Bean Validation constraint whose check is done by validation.validator.EmailValidator.
 * regexp and flags are settings for that validator. message, groups and payload are the members
 * Bean Validation requires; the braces make message a bundle key.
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
 * 邮箱校验注解
 *
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = validation.validator.EmailValidator.class)
public @interface Email2 {
    String regexp() default "";

    int flags() default -1;

    String message() default "{javax.validation.constraints.Email2.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
