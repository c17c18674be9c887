package mx.com.bririria.ms.arquetipo.aop.validation;

import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;
import mx.com.bririria.ms.arquetipo.aop.vo.MethodArgument;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

/**
 * Aspecto donde detecta si los argumentos del método con anotaciones {@link NotNull} son válidos, es decir, no sean
 * nulos.<br>
 *
 */
@Aspect
@Component
public class ValidationParameterNotNullAspect extends AbstractValidationParameter {

	/**
	 * Valida los argumentos anotados con {@link NotNull} antes de ejecutar el método.<br>
	 */
	@Before("execution (public * mx.com.bririria..*.*(.., @mx.com.bririria.ms.arquetipo.annotation.validation.NotNull (*), ..))")
	public void validationParameterNotNull(JoinPoint jp) {
		// Matches public methods under mx.com.bririria with at least one NotNull parameter, only on
		// calls made through the Spring proxy.
		valitateArguments(jp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isValidArgumentValue(MethodArgument ma) {
		boolean resp = true;
		if (ma.hasAnnotatio(NotNull.class)) {
			// Only null fails; "", empty arrays, collections and maps pass.
			resp = null != ma.getValue();
		}
		return resp;
	}
}
