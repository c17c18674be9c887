/*
 * Builds multi-line banner texts for startup logging from Spring Environment properties, each
 * framed above and below by the separator line. The application header combines configured names,
 * versions and port with the resolved local IP address. The config-server header reports a status
 * property or a fallback text.
 */
package mx.com.bririria.ms.arquetipo.logger.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

public class EnvironmentLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(EnvironmentLogUtil.class);

    public static final String LINEA_SEPARACION = "\n------------------------------------------------------------------------\n";

    public static String envHeader(Environment env) {
        String ipAddres;
        try {
            // If the local host name cannot be resolved, the error is logged at info level and a
            // fixed placeholder takes the address's place, so the banner is still produced.
            ipAddres = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            LOGGER.info("Error al obtener la direcci\u00f3n de localhost", e);
            ipAddres = "DIRECCION_DESCONOCIDA";
        }
        // Any missing property is printed as the text "null", because %s formats a null argument
        // that way. The "Local" URL uses the configured address property, while the "Externa" URL
        // uses the resolved IP; both use the same server.port value.
        return String.format(LINEA_SEPARACION
                        + "\tEmpresa Ejemplo"
                        + "\n\tArquetipo MS v%s"
                        + "\n\tAplicaci\u00f3n '%s' v%s en ejecuci\u00f3n. URLs:"
                        + "\n\tLocal: \t\thttp://%s:%s"
                        + "\n\tExterna: \thttp://%s:%s" + LINEA_SEPARACION,
                env.getProperty("info.arquetipo.version"),
                env.getProperty("spring.application.name"),
                env.getProperty("info.microservicio.version"),
                env.getProperty("arquetipo.localhost.address"),
                env.getProperty("server.port"),
                ipAddres,
                env.getProperty("server.port"));
    }
    public static String configServerHeader(Environment env) {
        // An absent property is replaced by a fixed explanatory message instead of printing
        // "null".
        String configServerStatus = env.getProperty("configserver.status");
        return String.format(LINEA_SEPARACION
                        + "\tServidor de Configuraci\u00f3n: \t%s"
                        + LINEA_SEPARACION,
                configServerStatus == null? "No encontrado o no establecido." : configServerStatus);
    }
}
