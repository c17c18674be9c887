package mx.com.bririria.ms.arquetipo.journal.service;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mx.com.bririria.ms.arquetipo.annotation.validation.HasText;
import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;
import mx.com.bririria.ms.arquetipo.journal.domain.Journal;
import mx.com.bririria.ms.arquetipo.journal.jpa.JournalJPAEventRepositoryUtil;
import mx.com.bririria.ms.arquetipo.journal.jpa.PersistenceEventRepository;
import mx.com.bririria.ms.arquetipo.journal.jpa.PersistenceJournalCustomEventRepository;
import mx.com.bririria.ms.arquetipo.journal.jpa.PersistenceJournalEntityEventRepository;
import mx.com.bririria.ms.arquetipo.journal.jpa.PersistenceJournalEventRepository;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalCustomEvent;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalEntityEvent;

import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.stereotype.Service;

/**
 * Servicio para consultar eventos desde la capa de persistencia
 *
 */
@Service
public class JournalService {
	
	/**
	 * The three repositories are injected through the setters below. getRepository picks one of
	 * them for each call, based on the requested event class.
	 */
	private PersistenceJournalEntityEventRepository journalEntityEventRepository;
	private PersistenceJournalCustomEventRepository journalCustomEventRepository;
	private PersistenceJournalEventRepository journalEventRepository;
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos.
	 * 
	 * @return
	 */
	public List<AuditEvent> getAll(Class<? extends AuditEvent> t) {
		// Every query goes through getRepository and then convertToAuditEvent. Callers get an
		// AuditEvent list whichever repository answers.
		List<? extends Journal> journalEntities = this.getRepository(t).findAll();
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un principal determinado.
	 * 
	 * @param principal
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByPrincipal(@HasText String principal, Class<? extends AuditEvent> t) {
		// The principal must have text. The class argument only selects the repository and does
		// not filter the results.
		List<? extends Journal> journalEntities = this.getRepository(t).findByPrincipal(principal);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos después de una fecha en especifico.
	 * 
	 * @param after
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByDate(@NotNull Date after, Class<? extends AuditEvent> t) {
		// Only entries dated after the given date are requested. To bound both ends, use
		// findByDates.
		List<? extends Journal> journalEntities = this.getRepository(t).findByDateAfter(after);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un tipo de evento especifico.
	 * 
	 * @param type
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByType(@HasText String type, Class<? extends AuditEvent> t) {
		List<? extends Journal> journalEntities = this.getRepository(t).findByType(type);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un principal y una fecha determinada.
	 * 
	 * @param principal
	 * @param after
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByPrincipalAndDate(@HasText String principal, @NotNull Date after, Class<? extends AuditEvent> t) {
		List<? extends Journal> journalEntities = this.getRepository(t).findByPrincipalAndDateAfter(principal, after);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un principal y entre dos fecha determinadas.
	 * 
	 * @param principal
	 * @param from
	 * @param to
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByPrincipalAndDates(@HasText String principal, @NotNull Date from, @NotNull Date to, Class<? extends AuditEvent> t) {
		List<? extends Journal> journalEntities = this.getRepository(t).findByPrincipalAndDateBetween(principal, from, to);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un principal y un tipo de evento determinados.
	 * 
	 * @param principal
	 * @param type
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByPrincipalAndType(@HasText String principal, @HasText String type, Class<? extends AuditEvent> t) {
		List<? extends Journal> journalEntities = this.getRepository(t).findByPrincipalAndType(principal, type);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un principal, una fecha y un tipo de evento determinados.
	 * 
	 * @param principal
	 * @param after
	 * @param type
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByPrincipalAndDateAndType(@HasText String principal, @NotNull Date after, @HasText String type, Class<? extends AuditEvent> t) {
		List<? extends Journal> journalEntities = this.getRepository(t).findByPrincipalAndDateAfterAndType(principal, after, type);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos con un principal, entre dos fechas y de un tipo de evento determinados.
	 * 
	 * @param principal
	 * @param from
	 * @param to
	 * @param type
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByPrincipalAndDatesAndType(@HasText String principal, @NotNull Date from, @NotNull Date to, @HasText String type, Class<? extends AuditEvent> t) {
		// This is the narrowest query here: principal, date range and type must all match.
		List<? extends Journal> journalEntities = this.getRepository(t).findByPrincipalAndDateBetweenAndType(principal, from, to, type);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos entre dos fechas determinadas.
	 * 
	 * @param from
	 * @param to
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByDates(@NotNull Date from, @NotNull Date to, Class<? extends AuditEvent> t) {
		// Both bounds are required. For an open-ended search, use findByDate.
		List<? extends Journal> journalEntities = this.getRepository(t).findByDateBetween(from, to);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos por fecha despues de una fecha y de un tipo de evento determinados.
	 * 
	 * @param after
	 * @param type
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByDateAndType(@NotNull Date after, @HasText String type, Class<? extends AuditEvent> t) {
		// Same as findByDate, but also filtered by type. The principal is not restricted.
		List<? extends Journal> journalEntities = this.getRepository(t).findByDateAfterAndType(after, type);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Obtiene todos los mensajes del repositorio de audit eventos entra dos fechas y con un tipo de evento determinados.
	 * 
	 * @param from
	 * @param to
	 * @param type
	 * @param t
	 * @return
	 */
	public List<AuditEvent> findByDatesAndType(@NotNull Date from, @NotNull Date to, @HasText String type, Class<? extends AuditEvent> t) {
		List<? extends Journal> journalEntities = this.getRepository(t).findByDateBetweenAndType(from, to, type);
		return JournalJPAEventRepositoryUtil.convertToAuditEvent(journalEntities);
	}
	
	/**
	 * Maps the requested event class to its repository. For example, JournalEntityEvent.class goes
	 * to the entity repository, JournalCustomEvent.class to the custom one, and AuditEvent.class
	 * to the general one.
	 */
	private PersistenceEventRepository<? extends Journal, Long> getRepository(Class<? extends AuditEvent> t) {
		// Subclasses also match because the check uses isAssignableFrom. A null t throws
		// NullPointerException here.
		if(JournalEntityEvent.class.isAssignableFrom(t)) {
			return this.journalEntityEventRepository;
		}
		
		// The two checks never overlap. JournalEntityEvent and JournalCustomEvent both extend
		// AuditEvent directly, so no class can match both.
		if(JournalCustomEvent.class.isAssignableFrom(t)) {
			return this.journalCustomEventRepository;
		}
		
		// Any other AuditEvent type, including AuditEvent itself, falls back to the general
		// journal repository.
		return this.journalEventRepository;
	}

	/**
	 * The repositories use setter injection. Until all three setters have run, the matching
	 * getRepository branch returns null.
	 */
	@Inject
	public void setJournalEntityEventRepository(PersistenceJournalEntityEventRepository journalEntityEventRepository) {
		this.journalEntityEventRepository = journalEntityEventRepository;
	}

	@Inject
	public void setJournalEventRepository(PersistenceJournalEventRepository journalEventRepository) {
		this.journalEventRepository = journalEventRepository;
	}

	@Inject
	public void setJournalCustomEventRepository(PersistenceJournalCustomEventRepository journalCustomEventRepository) {
		this.journalCustomEventRepository = journalCustomEventRepository;
	}
	
}
