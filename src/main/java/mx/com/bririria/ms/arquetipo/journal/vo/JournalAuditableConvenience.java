/*
 * Holds the last-modifying principal and date, annotated so Spring Data auditing can fill them.
 * The date is copied on get and set, so callers never share the stored Date instance.
 */
package mx.com.bririria.ms.arquetipo.journal.vo;

import java.util.Date;

import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;

/**
 * Conveniencia para la auditoria de datos
 */
public class JournalAuditableConvenience { 
	
	@LastModifiedBy
	private String principal;
	
	@LastModifiedDate
	private Date date;

	public Date getDate() {
		if(null == this.date) {
			return null;
		}
		return new Date(this.date.getTime());
	}

	public void setDate(Date date) {
		// setDate(null) is ignored and keeps any earlier date rather than clearing it.
		if(null != date) {
			this.date = new Date(date.getTime());
		}
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getPrincipal() {
		return principal;
	}
}
