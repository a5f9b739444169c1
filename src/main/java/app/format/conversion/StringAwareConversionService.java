/*
 * Extends Spring's default formatting conversion service with its own map of String-source
 * converters keyed by target class. The map is filled only by registerConverters, which only the
 * two-argument constructor calls. canConvert asks the parent first and then the map, while convert
 * tries the map first and falls back to the parent, so a registered String target always uses the
 * local converter. The nested converters mostly turn empty input into a zero, false or null result
 * instead of failing.
 */
package app.format.conversion;

import com.zy.framework.core.utils.DateUtil2;
import com.zy.framework.core.utils.ValueConverter;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.Converter;
import org.springframework.format.support.DefaultFormattingConversionService;
import org.springframework.util.StringValueResolver;

public class StringAwareConversionService extends DefaultFormattingConversionService{

    /**
     * Keys are matched exactly against targetType.getType(), and the number entries use primitive
     * classes, so a target such as Integer.class is not found here and goes to the parent.
     */
    private Map<Class<?>, Converter> converters = new HashMap<Class<?>, Converter>();

    public StringAwareConversionService() {
        super();
    }

    public boolean canConvert(TypeDescriptor sourceType, TypeDescriptor targetType) {
        boolean canParent = super.canConvert(sourceType, targetType);
        if (canParent) {
            return true;
        }
        // The map is consulted only when the parent cannot convert and the source type is exactly
        // String.
        if (String.class.equals(sourceType.getType())) {
            Converter converter = converters.get(targetType.getType());
            if (converter != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A local converter wins over the parent for String sources; for example, converting "" to int
     * returns 0 from StringToIntegerConverter without reaching the parent.
     */
    public Object convert(Object source, TypeDescriptor sourceType, TypeDescriptor targetType) {
        if (String.class.equals(sourceType.getType())) {
            Converter converter = converters.get(targetType.getType());
            if (converter != null) {
                return converter.convert(source);
            } 
        }
        return super.convert(source, sourceType, targetType);
    }

    /**
     * Calling this again replaces each entry with a fresh converter instance for the same key.
     */
    public void registerConverters() {
    	converters.put(byte.class, new StringToByteConverter());
    	converters.put(int.class, new StringToIntegerConverter());
    	converters.put(long.class, new StringToLongConverter());
    	converters.put(float.class, new StringToFloatConverter());
    	converters.put(double.class, new StringToDoubleConverter());
    	converters.put(boolean.class, new StringToBooleanConverter());
    	converters.put(Date.class, new StringToDateConverter());
    	converters.put(java.sql.Date.class, new StringToSqlDateConverter());
    	converters.put(Timestamp.class, new StringToTimestampConverter());
    }

    public StringAwareConversionService(boolean registerDefaultFormatters) {
        super(registerDefaultFormatters);
    }

    /**
     * This is the only constructor that fills the local map, so the other two leave convert and
     * canConvert behaving as the parent does.
     */
    public StringAwareConversionService(StringValueResolver embeddedValueResolver, boolean registerDefaultFormatters) {
        super(embeddedValueResolver, registerDefaultFormatters);
        registerConverters();
    }
    
	public static class StringToByteConverter implements Converter<String, Byte> {

		@Override
		public Byte convert(String source) {
			// Input that fails ValueConverter.isNotEmpty becomes zero; non-numeric text still lets
			// Byte.valueOf throw NumberFormatException.
			if (ValueConverter.isNotEmpty(source)) {
				return Byte.valueOf(source);
			} else {
				return new Byte((byte) 0);
			}
		}

	}

	public static class StringToShortConverter implements Converter<String, Short> {
		@Override
		public Short convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				return Short.valueOf(source);
			} else {
				return new Short((short) 0);
			}
		}
	}

	public static class StringToIntegerConverter implements Converter<String, Integer> {

		@Override
		public Integer convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				return Integer.valueOf(source);
			} else {
				return new Integer(0);
			}
		}

	}

	public static class StringToLongConverter implements Converter<String, Long> {

		@Override
		public Long convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				return Long.valueOf(source);
			} else {
				return new Long(0);
			}
		}

	}

	public static class StringToFloatConverter implements Converter<String, Float> {

		@Override
		public Float convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				return Float.valueOf(source);
			} else {
				return new Float(0);
			}
		}

	}

	public static class StringToDoubleConverter implements Converter<String, Double> {

		@Override
		public Double convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				return Double.valueOf(source);
			} else {
				return new Double(0);
			}
		}

	}


	/**
	 * Parsing is delegated to DateUtil2.parseDate, and empty input gives null rather than a
	 * default date.
	 */
	public static class StringToDateConverter implements Converter<String, Date> {
		@Override
		public Date convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				return DateUtil2.parseDate(source);
			} else {
				return null;
			}
		}
	}
	
	/**
	 * A parsed java.util.Date is rewrapped by its millisecond value, and both empty input and a
	 * null parse result give null.
	 */
	public static class StringToSqlDateConverter implements Converter<String, java.sql.Date> {

		@Override
		public java.sql.Date convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				Date date = DateUtil2.parseDate(source);
				if (date != null) {
					return new java.sql.Date((date.getTime()));
				}
			}
			return null;
		}

	}
	
	/**
	 * Same path as the SQL date converter, but the millisecond value is kept in a Timestamp.
	 */
	public static class StringToTimestampConverter implements Converter<String, Timestamp> {

		@Override
		public Timestamp convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				Date date = DateUtil2.parseDate(source);
				if (date != null) {
					return new Timestamp((date.getTime()));
				}
			}
			return null;
		}

	}


	/**
	 * Accepts a fixed set of four true and four false spellings, compared after trimming and
	 * lowercasing.
	 */
	public static class StringToBooleanConverter implements Converter<String, Boolean> {

		private static final Set<String> trueValues = new HashSet<String>(4);

		private static final Set<String> falseValues = new HashSet<String>(4);

		static {
			trueValues.add("true");
			trueValues.add("on");
			trueValues.add("yes");
			trueValues.add("1");

			falseValues.add("false");
			falseValues.add("off");
			falseValues.add("no");
			falseValues.add("0");
		}

		@Override
		public Boolean convert(String source) {
			if (ValueConverter.isNotEmpty(source)) {
				// For example " Yes " becomes "yes" and returns TRUE, while "maybe" matches
				// neither set and throws.
				String value = source.trim().toLowerCase();
				if (trueValues.contains(value)) {
					return Boolean.TRUE;
				} else if (falseValues.contains(value)) {
					return Boolean.FALSE;
				} else {
					throw new IllegalArgumentException("Invalid boolean value '" + source + "'");
				}
			} else {
				// Empty input counts as false rather than raising an error.
				return Boolean.FALSE;
			}
		}

	}



	
	
}
