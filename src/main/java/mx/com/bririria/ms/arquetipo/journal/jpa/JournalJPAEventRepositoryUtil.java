package mx.com.bririria.ms.arquetipo.journal.jpa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.bririria.ms.arquetipo.journal.domain.Journal;
import mx.com.bririria.ms.arquetipo.journal.domain.JournalCustom;
import mx.com.bririria.ms.arquetipo.journal.domain.JournalEntity;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalCustomEvent;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalEntityEvent;

import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * Clase utileria entre {@link AuditEvent} &lt;=&gt;
 * {@link mx.com.bririria.ms.arquetipo.journal.domain.Journal}.
 *
 */
public class JournalJPAEventRepositoryUtil {

    /**
     * Constructor privado.
     */
    private JournalJPAEventRepositoryUtil() {
    }

    /**
     * Convertidor de {@link AuditEvent} to {@link Journal}.
     *
     * @param event Evento de bitacora.
     * @return Evento de bitacora con datos persistentes.
     */
    static Journal convertToJournal(AuditEvent event) {
        Journal journal;

        // isAssignableFrom also matches subclasses, so the first matching branch decides which
        // extra field, class or comment, is kept; any other event type is stored as a plain
        // Journal.
        if (JournalEntityEvent.class.isAssignableFrom(event.getClass())) {
            JournalEntity journalEntity = new JournalEntity();
            journalEntity.setClazz(((JournalEntityEvent) event).getClazz());
            journal = journalEntity;
        } else if (JournalCustomEvent.class.isAssignableFrom(event.getClass())) {
            JournalCustom journalCustom = new JournalCustom();
            journalCustom.setComment(((JournalCustomEvent) event).getComment());
            journal = journalCustom;
        } else {
            journal = new Journal();
        }

        journal.setPrincipal(event.getPrincipal());
        journal.setDate(event.getTimestamp());
        journal.setType(event.getType());
        // Data is flattened to strings before storage, so the original value types cannot be
        // recovered when reading back.
        journal.setData(convertToMapString(event.getData()));

        return journal;
    }

    /**
     * Convertidor de {@link Journal} to {@link AuditEvent}.
     *
     * @param journal Evento de bitacora.
     * @return Evento de bitacora.
     */
    public static AuditEvent convertToAuditEvent(Journal journal) {
        AuditEvent auditEvent;

        // Mirrors the dispatch in convertToJournal so each stored subtype comes back as its
        // matching event class.
        if (JournalEntity.class.isAssignableFrom(journal.getClass())) {
            JournalEntity journalEntity = (JournalEntity) journal;
            auditEvent = new JournalEntityEvent(
                    journalEntity.getDate(),
                    journalEntity.getPrincipal(),
                    journalEntity.getType(),
                    journalEntity.getClazz(),
                    convertToMapObject(journalEntity.getData()));
        } else if (JournalCustom.class.isAssignableFrom(journal.getClass())) {
            JournalCustom journalCustom = (JournalCustom) journal;
            auditEvent = new JournalCustomEvent(
                    journalCustom.getDate(),
                    journalCustom.getPrincipal(),
                    journalCustom.getType(),
                    journalCustom.getComment(),
                    convertToMapObject(journalCustom.getData()));
        } else {
            auditEvent = new AuditEvent(
                    journal.getDate(),
                    journal.getPrincipal(),
                    journal.getType(),
                    convertToMapObject(journal.getData()));
        }

        return auditEvent;
    }

    /**
     * Convertidor de {@link Journal} to {@link AuditEvent}.
     *
     * @param journals Lista de eventos de bitacora.
     * @return Lista de eventos de bitacora.
     */
    public static List<AuditEvent> convertToAuditEvent(List<? extends Journal> journals) {
        // An empty input gives an empty list; the order follows the input.
        List<AuditEvent> auditEvents = new ArrayList<>();
        for (Journal j : journals) {
            auditEvents.add(convertToAuditEvent(j));
        }
        return auditEvents;
    }

    /**
     * Convierte un mapa genérico en un mapa de string.
     *
     * @param data Mapa que contiene '&lt;key, value&gt;'.
     * @return Mapa String '&lt;key, value.toString()&gt;'.
     */
    private static Map<String, String> convertToMapString(Map<String, Object> data) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // Authentication details are split into "remoteAddress" and "sessionId" entries and
            // the original key is dropped; a second such value in the same map overwrites the
            // first one's entries.
            if (e.getValue() instanceof WebAuthenticationDetails) {
                WebAuthenticationDetails authenticationDetails = (WebAuthenticationDetails) e.getValue();
                map.put("remoteAddress", authenticationDetails.getRemoteAddress());
                map.put("sessionId", authenticationDetails.getSessionId());
            } else {
                // Any other value is stored by its toString form, a null one as "null".
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    /**
     * Convierte un mapa de string en un mapa genérico.
     *
     * @param data Mapa String '&lt;key, value.toString()&gt;'.
     * @return Mapa que contiene '&lt;key, value&gt;'.
     */
    private static Map<String, Object> convertToMapObject(Map<String, String> data) {
        Map<String, Object> map = new HashMap<>();
        // The result is a new map, so changes to it do not touch the entity's map.
        map.putAll(data);
        return map;
    }
}
