package mx.com.bririria.ms.arquetipo.journal.helper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;
import javax.inject.Inject;

import mx.com.bririria.ms.arquetipo.annotation.validation.HasText;
import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;
import mx.com.bririria.ms.arquetipo.journal.config.ConstantsJournalEvent;
import mx.com.bririria.ms.arquetipo.journal.config.JournalEventType;
import mx.com.bririria.ms.arquetipo.journal.publish.JournalEventPublisher;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalAuditableConvenience;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalCustomEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.auditing.AuditingHandler;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Helper con la lógica para gestionar las operaciones de bitacoreo.<br>
 * 
 */
@Component(ConstantsJournalEvent.JOURNAL_HELPER_NAME)
public class JournalHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(JournalHelper.class);

	// Tamaño del conjunto de hilos.
	private static final int THREAD_POOL_SIZE = 15;

	// Auditing Handler
	private AuditingHandler auditingHandler;

	// Publisher de evento
	private JournalEventPublisher eventPublisher;

	private ExecutorService executorService;

	/**
	 * Leaves eventPublisher and executorService null; only the injecting constructor creates the
	 * pool.
	 */
	public JournalHelper() {
		// No inject
	}

	/**
	 * Se inspecciona el objeto {@link JournalEventPublisher} para lanzar el evento.<br>
	 * 
	 * @param eventPublisher
	 */
	@Inject
	public JournalHelper(final JournalEventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
		// Fixed pool of 15 threads; when all are busy, further events wait in the executor's
		// unbounded queue.
		executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}

	/**
	 * Genera el evento sobre la base a una target y el tipo de evento.<br>
	 * 
	 * @param target
	 *        Objeto sobre el cual se quiere generar el evento.<br>
	 * @param eventType
	 *        Tipo de evento que se esta capturando.<br>
	 */
	public void journalize(final Object target, final JournalEventType eventType) {
		// Checked in the caller's thread and fails with IllegalArgumentException before anything
		// is queued.
		Assert.notNull(target, "Este argumento es requerido, no debe ser nulo.");
		Assert.notNull(eventType, "Este argumento es requerido, no debe ser nulo.");
		LOGGER.info("Evento de bitácora capturado entidad: {}, evento: {}", target, eventType.name());
		// The event is built here and published on a pool thread, so publishing errors never reach
		// the caller.
		executorService.execute(getRunnable(target, eventType));
	}

	/**
	 * Genera el evento personalizado, se dará información de un evento del sistema.<br>
	 * 
	 * @param eventType
	 *        Tipo de evento.<br>
	 * @param comment
	 *        Mensaje para el evento.<br>
	 * @param data
	 *        Información de la entidad que será capturada en el evento.<br>
	 */
	public void journalize(@NotNull final JournalEventType eventType, @HasText final String comment,
			@NotNull final Map<String, Object> data) {
		// The aspects have already checked the arguments: eventType and data are non-null, and
		// comment has visible text. An empty map is accepted. Unlike the entity overload, this
		// runs synchronously.
		LOGGER.info("Evento de bitácora capturado evento: {}, comentario: {}, datos: {}", eventType.name(), comment,
				data);
		JournalAuditableConvenience auditableData = JournalHelperUtil.getAuditableData(auditingHandler);
		JournalCustomEvent event = new JournalCustomEvent(auditableData.getDate(), auditableData.getPrincipal(),
				eventType.name(), comment, data);
		eventPublisher.publish(event);
	}

	/**
	 * Genera el evento personalizado, se dará información de un evento del sistema.<br>
	 * 
	 * @param principal
	 *        Principal que se actualizara para el evento.
	 * @param eventType
	 *        Tipo de evento.<br>
	 * @param comment
	 *        Mensaje para el evento.<br>
	 * @param data
	 *        Información de la entidad que será capturada en el evento.<br>
	 */
	public void journalize(@HasText final String principal, @NotNull final JournalEventType eventType,
			@HasText final String comment, @NotNull final Map<String, Object> data) {
		LOGGER.info("Evento de bitácora capturado principal: {} evento: {}, comentario: {}, datos: {}", principal,
				eventType.name(), comment, data);
		// The date comes from the auditing data, but the caller's principal replaces the current
		// auditor.
		JournalAuditableConvenience auditableData = JournalHelperUtil.getAuditableData(auditingHandler);
		JournalCustomEvent event = new JournalCustomEvent(auditableData.getDate(), principal, eventType.name(), comment,
				data);
		eventPublisher.publish(event);
	}

	/**
	 * Wapper para generar un hilo para la transacción del evento.<br>
	 * 
	 * @param target
	 *        Objeto sobre el cual se quiere generar el evento.<br>
	 * @param eventType
	 *        Tipo de evento que se esta capturando.<br>
	 * 
	 * @return Runnable
	 */
	private GenerateJournalDataRunnable getRunnable(final Object target, final JournalEventType eventType) {
		// Captures auditingHandler as it is now; it stays null when no AuditingHandler bean
		// exists.
		return new GenerateJournalDataRunnable(target, eventType.name(), auditingHandler, eventPublisher);
	}

	/**
	 * Detiene el conjunto de hilos al cerrar el contexto; los eventos en cola se terminan de publicar.<br>
	 */
	@PreDestroy
	public void shutdown() {
		executorService.shutdown();
	}

	/**
	 * Esta propiedad solo se necesita si es posible generar auditorias.<br>
	 * 
	 * @param auditingHandler
	 */
	@Autowired(required = false)
	public void setAuditingHandler(AuditingHandler auditingHandler) {
		// Optional; set after construction only when an AuditingHandler bean exists.
		this.auditingHandler = auditingHandler;
	}
}
