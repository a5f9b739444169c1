/*
 * Bean Validation constraint checked by NotEmptyValidator on String targets, which rejects null
 * and zero-length values.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = validation.validator.NotEmptyValidator.class)
public @interface NotEmpty {

    //the message to return .
    String message() default "{javax.validation.constraints.NotEmpty.message}";
    
    // Free-form label; NotEmptyValidator's initialize ignores the annotation, so validation never
    // reads it.
    String name() default "";

    // Bean Validation requires groups and payload on every constraint annotation; empty groups
    // means the Default group.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
