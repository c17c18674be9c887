package mx.com.bririria.ms.arquetipo.config;

import com.fasterxml.jackson.datatype.hibernate4.Hibernate4Module;

import java.sql.SQLException;

import javax.inject.Inject;

import org.h2.tools.Server;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Audit columns take the current user from the bean named springSecurityAuditorAware; entities are
 * scanned under all of mx.com.bririria.ms, repositories only under journal.jpa.
 */
@Configuration
@EnableJpaAuditing(auditorAwareRef = "springSecurityAuditorAware")
@EnableTransactionManagement
@EntityScan("mx.com.bririria.ms")
@EnableJpaRepositories("mx.com.bririria.ms.arquetipo.journal.jpa")
public class CoreDatabaseConfiguration {

	private static final Logger LOGGER = LoggerFactory.getLogger(CoreDatabaseConfiguration.class);

	@Inject
	private Environment env;

	/**
	 * Open the TCP port for the embedded H2 database, so it is available remotely.<br>
	 */
	@Bean(initMethod = "start", destroyMethod = "stop")
	// Se Implementa esta manera para abrir el puerto en los ambiente de desarrollo
	@Profile("dev")
	public Server h2TCPServer() throws SQLException {
		LOGGER.debug("Abriendo puerto TCP");
		// Created only with the dev profile; Spring calls start on creation and stop on shutdown,
		// and -tcpAllowOthers accepts connections from other hosts, not just localhost.
		return Server.createTcpServer("-tcp", "-tcpAllowOthers");
	}

	/**
	 * Se crea instancia para la serialización de <i>proxy</i> de Hibernate.<br>
	 */
	@Bean
	public Hibernate4Module hibernate4Module() {
		// Lets Jackson serialize Hibernate lazy proxies.
		return new Hibernate4Module();
	}
}
