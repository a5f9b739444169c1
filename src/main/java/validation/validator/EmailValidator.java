/*
 * Checks strings against either the pattern given in the Email2 annotation or a built-in address
 * pattern; null and empty strings pass, so emptiness is left to other constraints.
 */
package validation.validator;

import validation.Email2;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class EmailValidator implements ConstraintValidator<Email2, String> {

    //default regular expression.
    private static final Pattern defaultPattern = Pattern.compile("\\w+@\\w+(\\.\\w+)?");

    private Pattern pattern = null;

    @Override
    public void initialize(Email2 constraintAnnotation) {
        String regexp = constraintAnnotation.regexp();
        if (regexp == null || regexp.length() < 1) {
            pattern = defaultPattern;
        } else {
            int flags = constraintAnnotation.flags();
            if (flags > -1) {
                pattern = Pattern.compile(regexp, flags);
            }else {
                pattern = Pattern.compile(regexp);
            }
        }
    }

    public boolean isValid(String value, ConstraintValidatorContext context) {
        if (value == null || value.length() < 1) {
            return true;
        }
        if (pattern != null) {
            return pattern.matcher(value).matches();
        }
        return true;
    }

}
