package mx.com.bririria.ms.arquetipo.journal.config;

/**
 * Tipo de evento que fue capturado, todos los componentes deben implementar esta interfaz, para evitar tener código
 * duplicados para cada tipo de componente que genere un evento.<br>
 * 
 */
public interface JournalEventType {

	/**
	 * Same signatures as Enum's own methods, so any enum can implement this with no extra code.
	 */
	String name();
	
	int ordinal();
}
