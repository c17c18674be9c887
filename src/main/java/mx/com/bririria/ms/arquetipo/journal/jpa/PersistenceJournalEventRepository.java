package mx.com.bririria.ms.arquetipo.journal.jpa;

import mx.com.bririria.ms.arquetipo.journal.domain.Journal;

/**
 * Repositorio de eventos.
 *
 */
public interface PersistenceJournalEventRepository extends PersistenceEventRepository<Journal, Long> {
}
