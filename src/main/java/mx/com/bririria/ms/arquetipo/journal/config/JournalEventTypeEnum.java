package mx.com.bririria.ms.arquetipo.journal.config;

/**
 * Catálogo de tipo de evento para bitacoras, se pueden registrar distintos valores como estados por completitud en el
 * log<br>
 * 
 */
public enum JournalEventTypeEnum implements JournalEventType {

	// Nombrar siempre con mayusculas
	PERSIST, UPDATE, REMOVE, READ, SYSTEM;
}
