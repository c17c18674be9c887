package mx.com.bririria.ms.arquetipo.aop.vo;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Información de un argumento de un método en ejecución: posición, nombre, anotaciones y valor.<br>
 * 
 */
public class MethodArgument {

	// Posición del argumento en la firma del método
	private final int index;

	// Nombre del argumento
	private final String name;

	// Anotaciones del argumento
	private final List<Annotation> annotations;

	// Valor del argumento
	private final Object value;

	public MethodArgument(int index, String name, List<Annotation> annotations, Object value) {
		this.index = index;
		this.name = name;
		this.annotations = annotations;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Indica si el argumento está marcado con la anotación indicada.<br>
	 * 
	 * @param type
	 *        Tipo de la anotación.<br>
	 * @return {@link Boolean#TRUE} Tiene la anotación, {@link Boolean#FALSE} No la tiene.<br>
	 */
	public boolean hasAnnotatio(Class<? extends Annotation> type) {
		for (Annotation annotation : annotations) {
			if (type.isInstance(annotation)) {
				return true;
			}
		}
		return false;
	}
}
