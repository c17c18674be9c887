package mx.com.bririria.ms.arquetipo.journal.helper;

import javax.inject.Inject;

import mx.com.bririria.ms.arquetipo.journal.config.JournalProperties;
import mx.com.bririria.ms.arquetipo.journal.strategy.JournalEventRepository;
import mx.com.bririria.ms.arquetipo.journal.util.ApplicationContextProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Helper con la lógica para obtener el {@link JournalEventRepository} correcto.<br>
 * 
 */
@Component
// Habilitar las propiedades de configuracion del journal
@EnableConfigurationProperties(JournalProperties.class)
public class JournalEventRepositoryHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(JournalEventRepositoryHelper.class);

	// Propiedad para obtener el bean
	private static final String JPA_AUDIT = "jpaAuditingHandler";

	// Repository para la persistencia con JPA
	@Autowired(required = false)
	@Qualifier("journalJPAEventRepository")
	JournalEventRepository journalJPAEventRepository;

	// Repository de manera en memoria
	@Autowired(required = false)
	@Qualifier("journalInMemoryEventRepository")
	JournalEventRepository journalInMemoryEventRepository;

	// Propiedades de configuración del bitacoreo
	private JournalProperties journalProperties;

	/**
	 * Both repository fields are optional, so either can stay null when its bean does not exist.
	 */
	@Inject
	public JournalEventRepositoryHelper(final JournalProperties journalProperties) {
		this.journalProperties = journalProperties;
	}

	/**
	 * Wapper que regresa correctamente el repository para el bitacoreo.<br>
	 * Puede usar el indicado por la propiedad ** ms.journal.journal-event-repository ** o uno por default que puede ser
	 * la implementación JPA o un repositorio en memoria.<br>
	 * 
	 * @return {@link JournalEventRepository}
	 */
	public JournalEventRepository getJournalEventRepository() {
		LOGGER.info(">> getJournalEventRepository()");
		JournalEventRepository eventRepository;
		// An explicit bean name takes precedence; getBean throws if no bean of that name and type
		// exists.
		if (journalProperties.getJournalEventRepository() != null) {
			eventRepository = ApplicationContextProvider.get().getBean(journalProperties.getJournalEventRepository(),
					JournalEventRepository.class);
		} else if (isEnableJpaAuditing()) {
			// Chosen only when a jpaAuditingHandler bean exists; null if the JPA repository bean
			// is absent.
			eventRepository = journalJPAEventRepository;
		} else {
			// Default when nothing is configured and JPA auditing is off; null if the in-memory
			// bean is absent.
			eventRepository = journalInMemoryEventRepository;
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("<< getJournalEventRepository(): {}", eventRepository);
		}
		return eventRepository;

	}

	/**
	 * Método que se valida si la auditoria con JPA se encuentra activa, esto indica que en el contexto se debe tener
	 * disponible un {@link AuditingHandler} con el nombre de ** jpaAuditingHandler **.<br>
	 * 
	 * @return {@link Boolean#TRUE} Se encuentra activo, {@link Boolean#FALSE} Se encuentra inactivo.<br>
	 */
	private boolean isEnableJpaAuditing() {
		try {
			// getBean throws for a missing bean instead of returning null, so the catch path is
			// what normally signals "disabled".
			return null != ApplicationContextProvider.get().getBean(JPA_AUDIT);
		} catch (RuntimeException e) {
			LOGGER.warn("La auditoría JPA esta deshabilitada. Anote su configuración de base de datos con @EnableJpaAuditing.", e);
		}
		// Reached only after getBean failed.
		return false;
	}
}
