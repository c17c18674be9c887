/*
 * Starts the Spring Boot application and, once its context is running, logs two header lines that
 * EnvironmentLogUtil builds from the resolved environment.
 */
package mx.com.bririria.ms.arquetipo;

import mx.com.bririria.ms.arquetipo.logger.util.EnvironmentLogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;

/**
 * Punto de entrada del microservicio; el escaneo de componentes parte de este paquete.<br>
 * 
 */
@SpringBootApplication
public class ArquetipoApplication {

	private static final Logger LOGGER = LoggerFactory.getLogger(ArquetipoApplication.class);

	public static void main(String[] args) {
		// run returns only after the context has started, so both headers are logged once startup
		// has finished.
		Environment env = SpringApplication.run(ArquetipoApplication.class, args).getEnvironment();
		LOGGER.info(EnvironmentLogUtil.envHeader(env));
		LOGGER.info(EnvironmentLogUtil.configServerHeader(env));
	}
}
