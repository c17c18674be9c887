package mx.com.bririria.ms.arquetipo.journal.domain;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Registro persistente de un evento de bitácora.<br>
 * Las entidades {@link JournalEntity} y {@link JournalCustom} lo extienden en la misma tabla, por lo que una consulta
 * sobre esta clase regresa los tres tipos de registro.<br>
 * 
 */
@Entity
@Table(name = "journal")
public class Journal {

	@Id
	@GeneratedValue
	private Long id;

	// Usuario que generó el evento
	private String principal;

	// Fecha del evento
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	// Tipo de evento
	private String type;

	// Datos del evento, se cargan junto con el registro para poder convertirlo fuera de una transacción
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "journal_data", joinColumns = @JoinColumn(name = "journal_id"))
	@MapKeyColumn(name = "name")
	@Column(name = "data_value")
	private Map<String, String> data = new HashMap<>();

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}
}
