/*
 * AuditEvent subtype that adds a free-text comment. JournalService sends queries for this class
 * and its subclasses to the custom-event repository.
 */
package mx.com.bririria.ms.arquetipo.journal.vo;

import java.util.Date;
import java.util.Map;

import org.springframework.boot.actuate.audit.AuditEvent;

/**
 * AuditEvent personalizado
 *
 */
public class JournalCustomEvent extends AuditEvent {
	
	private String comment;

	public JournalCustomEvent(Date timestamp, String principal, String type,
			String comment, Map<String, Object> data) {
		super(timestamp, principal, type, data);
		this.comment = comment;
	}

	/**
	 * Comentario agregado al evento
	 * 
	 * @return
	 */
	public String getComment() {
		return comment;
	}

}
