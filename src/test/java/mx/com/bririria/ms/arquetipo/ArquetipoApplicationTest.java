/*
 * Starts the whole application through main with the dev profile and checks the startup headers
 * and the served URL in the captured output. It then lists the tables of the H2 database over its
 * TCP server and expects the two journal tables. The context is closed in finally through
 * ApplicationContextProvider.
 */
package mx.com.bririria.ms.arquetipo;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import mx.com.bririria.ms.arquetipo.journal.util.ApplicationContextProvider;

import org.junit.Rule;
import org.junit.Test;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.context.ConfigurableApplicationContext;

public class ArquetipoApplicationTest {

	@Rule
	public OutputCapture output = new OutputCapture();

	@Test
	public void startsWithHeaderAndServesH2OverTcpInDev() throws Exception {
		// Port 0 lets the embedded server pick a free port, so the test does not clash with
		// another running instance.
		ArquetipoApplication.main(new String[] { "--spring.profiles.active=dev", "--server.port=0" });
		try {
			assertThat(output.toString()).contains("Arquetipo MS v1.0.0", "'arquetipo-ms' v1.0.0",
					"http://localhost:");
			List<String> tables = new ArrayList<>();
			try (Connection connection = DriverManager.getConnection("jdbc:h2:tcp://localhost:9092/mem:arquetipo",
					"sa", "")) {
				ResultSet rs = connection.getMetaData().getTables(null, "PUBLIC", "%", null);
				while (rs.next()) {
					tables.add(rs.getString("TABLE_NAME"));
				}
			}
			assertThat(tables).contains("JOURNAL", "JOURNAL_DATA");
		} finally {
			((ConfigurableApplicationContext) ApplicationContextProvider.get()).close();
		}
	}
}
