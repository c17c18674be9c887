package mx.com.bririria.ms.arquetipo.aop.validation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.bririria.ms.arquetipo.aop.vo.MethodArgument;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Clase con lógica para detectar la información para validar los argumentos de un método.<br>
 * Además incluye la lógica para detectar un argumento inválido y emitir la excepción.<br>
 * 
 */
public abstract class AbstractValidationParameter {

	/**
	 * Metodo abstracto donde la implementacinion debe definir como es considerado un valor como inválido.<br>
	 * 
	 * @param ma
	 *        Información del argumento a evaluar.<br>
	 * @return boolean
	 */
	protected abstract boolean isValidArgumentValue(MethodArgument ma);

	/**
	 * Método donde se iterarán cada uno de los argumentos del método con el fin de poder realizar analizar si el
	 * argumento cumple la lógica de negocio para ser válido.<br>
	 * De ser válido no harán nada, en caso de ser inválido se debe lanzar una excepción con un mensaje acerca del error
	 * que se genero.<br>
	 * 
	 * @param jp
	 *        Contiene información del punto de corte en ejecución.<br>
	 */
	protected void valitateArguments(JoinPoint jp) {
		// Every argument is checked, not only annotated ones; subclasses return true for arguments
		// that lack their annotation.
		List<MethodArgument> datos = getMethodMetadata(jp);
		StringBuilder errors = new StringBuilder();
		for (MethodArgument ma : datos) {
			if (!isValidArgumentValue(ma)) {
				// All failures are collected first, so one exception names every invalid argument,
				// separated by commas.
				errors.append((errors.length() > 0) ? ", " : "");
				errors.append(String.format("El argumento '%s' es requerido y no puede ser nulo.", ma.getName()));
			}
		}
		// Thrown before the advised method body runs; with no failures the call continues
		// untouched.
		if (errors.length() > 0) {
			throw new IllegalArgumentException(errors.toString());
		}
	}

	/**
	 * Metodo donde se generan instancias de la clase MethodArgument a partir de la información del punto de corte en
	 * ejecucion.<br>
	 * 
	 * @param jp
	 *        Contiene información del punto de corte en ejecución.<br>
	 * @return Objeto con la información.<br>
	 */
	protected List<MethodArgument> getMethodMetadata(JoinPoint jp) {
		List<MethodArgument> arguments = new ArrayList<>();
		CodeSignature codeSignature = (CodeSignature) jp.getSignature();
		MethodSignature methodSignature = (MethodSignature) jp.getStaticPart().getSignature();
		// Names can be null when the class carries no parameter names; the argument name is then
		// an empty string.
		String[] paramsName = codeSignature.getParameterNames();
		// Annotations come from the reflected Method and are indexed by parameter position, the
		// same order as getArgs().
		Annotation[][] paramsAnnotation = methodSignature.getMethod().getParameterAnnotations();
		Object[] paramsValue = jp.getArgs();
		// Names, annotations and values are all read by the same index i, so the three arrays must
		// line up position by position.
		for (int i = 0; i < paramsValue.length; i++) {
			String name = (paramsName != null) ? paramsName[i] : "";
			arguments.add(new MethodArgument(i, name, Arrays.asList(paramsAnnotation[i]), paramsValue[i]));
		}
		return arguments;
	}
}
