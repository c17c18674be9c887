/*
 * Test entity whose fields cover the JournalEntity and JournalData combinations that
 * JournalEntityListener reads. JournalTest checks the resulting journal keys, which are built as
 * field name, dot, nested path.
 */
package mx.com.bririria.ms.arquetipo.journal;

import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Transient;

import mx.com.bririria.ms.arquetipo.annotation.journal.JournalData;
import mx.com.bririria.ms.arquetipo.annotation.journal.JournalEntity;
import mx.com.bririria.ms.arquetipo.journal.listener.JournalEntityListener;

/**
 * Entidad de quien usa el arquetipo, bitacoreada por {@link JournalEntityListener}.
 */
@Entity
@EntityListeners(JournalEntityListener.class)
public class ClientePrueba {

	@Id
	@GeneratedValue
	Long id;

	@JournalData
	String razonSocial;

	/**
	 * This field has no journal annotation, so it never appears in the journal data.
	 */
	String sinBitacora = "no";

	@Embedded
	@JournalEntity(value = "calle", properties = "ciudad.nombre")
	Direccion direccion = new Direccion();

	@Embedded
	@JournalEntity
	Contacto contacto = new Contacto();

	@Transient
	@JournalEntity
	Contacto sinContacto;

	@Transient
	@JournalEntity("calle")
	Direccion sinDireccion;

	@Transient
	@JournalEntity("correo")
	Contacto sucursal = new Sucursal();

	public String getRazonSocial() {
		return razonSocial;
	}

	public Direccion getDireccion() {
		return direccion;
	}

	public Contacto getContacto() {
		return contacto;
	}

	@Embeddable
	public static class Direccion {
		String calle = "Reforma";
		@Embedded
		Ciudad ciudad = new Ciudad();

		public String getCalle() {
			return calle;
		}

		public Ciudad getCiudad() {
			return ciudad;
		}
	}

	@Embeddable
	public static class Ciudad {
		String nombre = "CDMX";

		public String getNombre() {
			return nombre;
		}
	}

	@Embeddable
	public static class Contacto {
		@JournalData
		String correo = "ana@ejemplo.mx";

		public String getCorreo() {
			return correo;
		}
	}

	public static class Sucursal extends Contacto {
	}
}
