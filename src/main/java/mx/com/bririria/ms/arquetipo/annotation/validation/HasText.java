package mx.com.bririria.ms.arquetipo.annotation.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotación indicar que el argumento del método posee caracteres visibles.<br>
 * Aspecto detectará este tipo de anotación y realizará la validación correspondiente.<br>
 *
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface HasText {
}
