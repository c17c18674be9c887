package mx.com.bririria.ms.arquetipo.aop.validation;

import mx.com.bririria.ms.arquetipo.annotation.validation.HasText;
import mx.com.bririria.ms.arquetipo.aop.vo.MethodArgument;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Aspecto donde detecta si los argumentos del método con anotaciones {@link HasText} son válidos, es decir, que
 * tengan texto visible o datos validos y no sean nulos.<br>
 *
 */
@Aspect
@Component
public class ValidationParameterHasTextAspect extends AbstractValidationParameter {

	/**
	 * Valida los argumentos anotados con {@link HasText} antes de ejecutar el método.<br>
	 */
	@Before("execution (public * mx.com.bririria..*.*(.., @mx.com.bririria.ms.arquetipo.annotation.validation.HasText (*), ..))")
	public void validationParameterHasText(JoinPoint jp) {
		// The pointcut matches public methods under mx.com.bririria with at least one HasText
		// parameter, and only calls that go through the Spring proxy.
		valitateArguments(jp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isValidArgumentValue(MethodArgument ma) {
		boolean resp = true;
		if (ma.hasAnnotatio(HasText.class)) {
			// Null and empty values fail (empty string, array, collection or map); a CharSequence
			// also needs a non-whitespace character, so "  " fails while a non-text value such as
			// 0 passes.
			resp = !ObjectUtils.isEmpty(ma.getValue()) //
					&& (!CharSequence.class.isAssignableFrom(ma.getValue().getClass()) || StringUtils
							.hasText((CharSequence) ma.getValue()));
		}
		return resp;
	}
}
