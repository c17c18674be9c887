/*
 * AuditEvent subtype that stores the entity class name as a String alongside timestamp, principal,
 * type and data. JournalService checks for this class first when routing queries.
 */
package mx.com.bririria.ms.arquetipo.journal.vo;

import java.util.Date;
import java.util.Map;

import org.springframework.boot.actuate.audit.AuditEvent;

/**
 * Evento de la clase de entidad
 *
 */
public class JournalEntityEvent extends AuditEvent {
	
	private static final long serialVersionUID = 6987801697039468565L;
	
	/**
	 * Clase de la entidad
	 */
	private final String clazz;

	public JournalEntityEvent(Date timestamp, String principal, String type,
			String clazz, Map<String, Object> data) {
		super(timestamp, principal, type, data);
		this.clazz = clazz;
	}

	public String getClazz() {
		return clazz;
	}

}
