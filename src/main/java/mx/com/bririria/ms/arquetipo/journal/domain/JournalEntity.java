package mx.com.bririria.ms.arquetipo.journal.domain;

import javax.persistence.Entity;

/**
 * Registro persistente de un evento sobre una entidad.<br>
 * 
 */
@Entity
public class JournalEntity extends Journal {

	// Clase de la entidad
	private String clazz;

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
}
