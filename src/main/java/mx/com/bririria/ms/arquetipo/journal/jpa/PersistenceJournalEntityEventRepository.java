package mx.com.bririria.ms.arquetipo.journal.jpa;

import mx.com.bririria.ms.arquetipo.journal.domain.JournalEntity;

/**
 * Repositorio de auditoria de jpa.
 *
 */
public interface PersistenceJournalEntityEventRepository extends PersistenceEventRepository<JournalEntity, Long> {
}
