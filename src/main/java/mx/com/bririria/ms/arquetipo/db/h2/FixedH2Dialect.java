package mx.com.bririria.ms.arquetipo.db.h2;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;

/**
 * Dialecto H2 que registra el tipo FLOAT como <i>real</i>.<br> 
 * 
 */
public class FixedH2Dialect extends H2Dialect {

	public FixedH2Dialect() {
		super();
		// Generated DDL maps JDBC FLOAT columns to H2's REAL type.
		registerColumnType(Types.FLOAT, "real");
	}
}
