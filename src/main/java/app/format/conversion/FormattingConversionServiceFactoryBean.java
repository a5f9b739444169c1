package app.format.conversion;

import java.util.Set;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.EmbeddedValueResolverAware;
import org.springframework.core.convert.support.ConversionServiceFactory;
import org.springframework.format.AnnotationFormatterFactory;
import org.springframework.format.Formatter;
import org.springframework.format.FormatterRegistrar;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.support.FormattingConversionService;
import org.springframework.util.StringValueResolver;

/**
 * Builds a StringAwareConversionService at startup and exposes it as a singleton
 * FormattingConversionService.
 */
public class FormattingConversionServiceFactoryBean implements FactoryBean<FormattingConversionService>,
		EmbeddedValueResolverAware, InitializingBean {
	private Set<?> converters;

	private FormattingConversionService conversionService;

	private StringValueResolver embeddedValueResolver;

	private Set<?> formatters;

	private Set<FormatterRegistrar> formatterRegistrars;

	private boolean installDefaultFormatters = true;

	/**
	 * Runs after the generic converters. Order: explicit formatters, then registrars, then the
	 * subclass hook, which therefore sees everything already registered.
	 */
	private void applyCustomFormatters() {
		// custom formatters handling
		if (formatters != null) {
			for (Object formatter : formatters) {
				// Each entry must be a Formatter or an AnnotationFormatterFactory; any other type
				// stops startup with IllegalArgumentException.
				if (formatter instanceof Formatter<?>) {
					conversionService.addFormatter((Formatter<?>) formatter);
				} else if (formatter instanceof AnnotationFormatterFactory<?>) {
					conversionService.addFormatterForFieldAnnotation((AnnotationFormatterFactory<?>) formatter);
				} else {
					throw new IllegalArgumentException(
							"Custom formatters must be implementations of Formatter or AnnotationFormatterFactory");
				}
			}
		}

		// formatter registers
		if (formatterRegistrars != null) {
			for (FormatterRegistrar registrar : formatterRegistrars) {
				registrar.registerFormatters(conversionService);
			}
		}

		// callback for subclasses
		configureFormatters(conversionService);
	}

	@SuppressWarnings("deprecation")
	public void afterPropertiesSet() {
		// Created here, so the resolver and the default-formatter flag must be set before this
		// runs. This constructor also registers the String converters.
		conversionService = new StringAwareConversionService(embeddedValueResolver, installDefaultFormatters);
		// Generic converters go in before any formatter. A null set is skipped.
		ConversionServiceFactory.registerConverters(converters, conversionService);
		applyCustomFormatters();
	}

	@Override
	public FormattingConversionService getObject() {
		// Null until afterPropertiesSet has run.
		return conversionService;
	}

	public Class<? extends FormattingConversionService> getObjectType() {
		return FormattingConversionService.class;
	}

	public boolean isSingleton() {
		return true;
	}

	public void setConverters(Set<?> converters) {
		this.converters = converters;
	}

	public void setEmbeddedValueResolver(StringValueResolver resolver) {
		embeddedValueResolver = resolver;
	}

	public void setFormatterRegistrars(Set<FormatterRegistrar> formatterRegistrars) {
		this.formatterRegistrars = formatterRegistrars;
	}

	/**
	 * Configure the set of custom formatter beans for this ConversionService. Each entry can be a Formatter or an
	 * AnnotationFormatterFactory.
	 * 
	 * @see Formatter
	 * @see AnnotationFormatterFactory
	 */
	public void setFormatters(Set<?> formatters) {
		this.formatters = formatters;
	}

	public void setInstallDefaultFormatters(boolean installDefaultFormatters) {
		this.installDefaultFormatters = installDefaultFormatters;
	}

	/**
	 * Provides a callback hook allowing subclasses to register additional formatters with the ConversionService.
	 * 
	 * @param registry
	 *            the formatter registry
	 * @deprecated for custom registration, override {@link #setFormatterRegistrars} for formatter-specific
	 *             registration or {@link #setConverters} for generic conversion service registration.
	 */
	@Deprecated
	protected void configureFormatters(FormatterRegistry registry) {
	}
}
