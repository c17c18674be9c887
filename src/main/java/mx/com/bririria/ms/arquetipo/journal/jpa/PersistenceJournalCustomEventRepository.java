package mx.com.bririria.ms.arquetipo.journal.jpa;

import mx.com.bririria.ms.arquetipo.journal.domain.JournalCustom;

/**
 * Repositorio de tabla de cambio.
 *
 */
public interface PersistenceJournalCustomEventRepository extends PersistenceEventRepository<JournalCustom, Long> {
}
