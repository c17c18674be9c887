package mx.com.bririria.ms.arquetipo.annotation.journal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotación para marcar una propiedad, cuyo valor es otro objeto, como candidato a ser registrada en el evento de
 * bitacoreo.<br>
 * Sin rutas se registran los atributos {@link JournalData} del objeto anidado; con rutas (por ejemplo
 * <i>ciudad.nombre</i>) sólo se registran éstas.<br>
 * 
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface JournalEntity {

	/**
	 * Rutas de las propiedades a registrar dentro del objeto anidado.<br>
	 */
	String[] value() default {};

	/**
	 * Rutas de las propiedades a registrar dentro del objeto anidado.<br>
	 */
	String[] properties() default {};
}
