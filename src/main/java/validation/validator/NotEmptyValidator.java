/*
 * Accepts a String only when it is non-null with at least one character; initialize needs nothing
 * from the annotation.
 */
package validation.validator;

import validation.NotEmpty;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class NotEmptyValidator implements ConstraintValidator<NotEmpty, String> {
    @Override
    public boolean isValid(String s, ConstraintValidatorContext constraintValidatorContext) {
        return !(s == null || s.length() < 1);
    }

    @Override
    public void initialize(NotEmpty constraintAnnotation) {

    }


}
