/*
 * Keeps audit events in a Spring Boot actuator InMemoryAuditEventRepository and answers each
 * JournalEventRepository call by passing it straight to that store. Events exist only in the
 * memory of the running process, so they are lost on restart, and the store keeps the default
 * capacity of that actuator class.
 */
package mx.com.bririria.ms.arquetipo.journal.inmemory;

import java.util.Date;
import java.util.List;

import mx.com.bririria.ms.arquetipo.journal.strategy.JournalEventRepository;

import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.boot.actuate.audit.InMemoryAuditEventRepository;
import org.springframework.stereotype.Repository;

/**
 * Repositorio de eventos en la memoria de tiempo de ejecución.
 *
 */
@Repository
public class JournalInMemoryEventRepository implements JournalEventRepository {

    /**
     * Repositorio en memoria.
     */
    private InMemoryAuditEventRepository inMemoryAuditEventRepository;

    /**
     * Constructor.
     */
    public JournalInMemoryEventRepository() {
        // Each instance builds its own store, so events added through one instance are not seen by
        // any other.
        inMemoryAuditEventRepository = new InMemoryAuditEventRepository();
    }

    @Override
    public void add(AuditEvent event) {
        inMemoryAuditEventRepository.add(event);
    }

    @Override
    public List<AuditEvent> find(Date after) {
        return inMemoryAuditEventRepository.find(after);
    }

    @Override
    public List<AuditEvent> find(String principal, Date after) {
        return inMemoryAuditEventRepository.find(principal, after);
    }

    @Override
    public List<AuditEvent> find(String principal, Date after, String type) {
        return inMemoryAuditEventRepository.find(principal, after, type);
    }
}
