package mx.com.bririria.ms.arquetipo.journal.config;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.springframework.data.auditing.DateTimeProvider;

/**
 * Catálogo de valores predeterminados útiles.<br>
 * 
 */
public final class ConstantsJournalEvent {
	
	// Constantes
	public static final String JOURNAL_HELPER_NAME = "journalHelper";
	/**
	 * Joins nested names in journal keys, e.g. field cliente and property nombre give
	 * "cliente.nombre".
	 */
	public static final String PROPERTY_SEPARATOR = ".";
	/**
	 * Local date-time with no zone and no fractional seconds.
	 */
	public static final String DT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
	
	/**
	 * Esta clase no se debe instanciar.<br>
	 */
	private ConstantsJournalEvent() {
	}

	/**
	 * Proveedor de la fecha del evento para la capa de persistencia.<br>
	 */
	public enum DEFAULT_DATE_TIME implements DateTimeProvider {
		// Nombrar siempre con mayusculas
		DATE_TIME;

		@Override
		public Calendar getNow() {
			// A new calendar per call, holding the current instant in the default time zone.
			return new GregorianCalendar();
		}
	}
}
