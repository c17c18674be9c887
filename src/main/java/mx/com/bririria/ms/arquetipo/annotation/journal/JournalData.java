package mx.com.bririria.ms.arquetipo.annotation.journal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotación para marcar una propiedad como candidato a ser registrada en el evento de bitacoreo.<br>
 * 
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface JournalData {
}
