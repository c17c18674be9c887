package mx.com.bririria.ms.arquetipo.journal.domain;

import javax.persistence.Entity;

/**
 * Registro persistente de un evento personalizado.<br>
 * 
 */
@Entity
public class JournalCustom extends Journal {

	// Comentario agregado al evento
	private String comment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
