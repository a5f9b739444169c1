/*
 * Compiles the Regex annotation's pattern once in initialize, then isValid requires each value to
 * match it whole; null or empty values and an empty regexp all count as valid.
 */
package validation.validator;

import validation.Regex;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class RegexValidator implements ConstraintValidator<Regex, String> {

    private Pattern pattern = null;

    public void initialize(Regex constraintAnnotation) {
        String regexp = constraintAnnotation.regexp();
        if (regexp == null || regexp.length() < 1) {
            pattern = null;
        } else {
            int flags = constraintAnnotation.flags();
            // Any flags of 0 or more go to Pattern.compile, so the default -1 means compile with
            // no flags.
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
