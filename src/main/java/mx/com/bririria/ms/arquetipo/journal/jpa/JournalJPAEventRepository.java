/*
 * Saves audit events through the JPA repository of Journal rows and reads them back as audit
 * events, with JournalJPAEventRepositoryUtil converting in both directions. The JPA repository
 * comes in through the constructor and is the only state. Each find overload maps to a derived
 * finder method of that repository.
 */
package mx.com.bririria.ms.arquetipo.journal.jpa;

import java.util.Date;
import java.util.List;

import mx.com.bririria.ms.arquetipo.journal.strategy.JournalEventRepository;

import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repositorio de eventos que conecta con JPA.
 *
 */
@Repository
public class JournalJPAEventRepository implements JournalEventRepository {

    /**
     * Repositorio de entity.
     */
    private PersistenceJournalEventRepository persistenceJournalEventRepository;

    /**
     * Constructor.
     *
     * @param persistenceJournalEventRepository Repositorio JPA de bitacora.
     */
    public JournalJPAEventRepository(PersistenceJournalEventRepository persistenceJournalEventRepository) {
        super();
        this.persistenceJournalEventRepository = persistenceJournalEventRepository;
    }

    /**
     * REQUIRES_NEW runs the save in a transaction of its own and suspends the caller's, so the
     * journal row commits even if the caller's transaction later rolls back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void add(AuditEvent event) {
        persistenceJournalEventRepository.save(JournalJPAEventRepositoryUtil.convertToJournal(event));
    }

    @Override
    public List<AuditEvent> find(Date after) {
        // Each stored row becomes an AuditEvent, or the entity or custom event subtype when the
        // row is of the matching Journal subtype.
        return JournalJPAEventRepositoryUtil.convertToAuditEvent(persistenceJournalEventRepository.findByDateAfter(after));
    }

    @Override
    public List<AuditEvent> find(String principal, Date after) {
        return JournalJPAEventRepositoryUtil.convertToAuditEvent(persistenceJournalEventRepository.findByPrincipalAndDateAfter(principal, after));
    }

    @Override
    public List<AuditEvent> find(String principal, Date after, String type) {
        return JournalJPAEventRepositoryUtil.convertToAuditEvent(persistenceJournalEventRepository.findByPrincipalAndDateAfterAndType(principal, after, type));
    }
}
