/*
 * Binds the properties under ms.loggers, where strategies maps a logger factory class name to the
 * bean name that LoggerChangeHelper looks up.
 */
package mx.com.bririria.ms.arquetipo.logger.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "ms.loggers")
public class LoggerChangeProperties {

    private Map<String, String> strategies = new HashMap<>();

    public Map<String, String> getStrategies() {
        return strategies;
    }   
   
}
