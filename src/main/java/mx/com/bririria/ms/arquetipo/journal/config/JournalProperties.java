package mx.com.bririria.ms.arquetipo.journal.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Recurso con el que se obtienen las propiedades de configurcion del bitacoreo.<br>
 * 
 */
@ConfigurationProperties(prefix = "ms.journal")
public class JournalProperties {

	/**
	 * Bound from ms.journal.journal-event-repository as a bean name; null when unset, which makes
	 * the helper choose a default repository.
	 */
	private String journalEventRepository;

	public String getJournalEventRepository() {
		return journalEventRepository;
	}

	public void setJournalEventRepository(String journalEventRepository) {
		this.journalEventRepository = journalEventRepository;
	}
}
