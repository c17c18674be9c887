/*
 * Lists the kinds of appender, each tied to an XML file name and to a map of default appender
 * properties keyed by the ConstantsLoggerChangeConfig appender keys. DEFAULT supplies no defaults,
 * while FILE supplies an appender name, a pattern, a log file and a logger name.
 */
package mx.com.bririria.ms.arquetipo.logger.config;

import java.util.HashMap;
import java.util.Map;

public enum TypeAppender {

    DEFAULT("logback-spring.xml") {
        @Override
        public Map<String, String> getDefaultPropertiesConfig() {
            return new HashMap<>();
        }
    },
    FILE("file-appender.xml") {
        @Override
        public Map<String, String> getDefaultPropertiesConfig() {
            // A new map is built on each call, so a caller can change it without affecting later
            // calls.
            Map<String, String> defaultPropertiesConfig = new HashMap<>();
            defaultPropertiesConfig.put(ConstantsLoggerChangeConfig.MS_APPENDER_NAME, "fileMap");
            defaultPropertiesConfig.put(ConstantsLoggerChangeConfig.MS_APPENDER_PATTERN,
                    "%d %-5level [%thread] %logger{0}: %msg%n");
            defaultPropertiesConfig.put(ConstantsLoggerChangeConfig.MS_APPENDER_URL, "fileMap.log");
            defaultPropertiesConfig.put(ConstantsLoggerChangeConfig.MS_LOGGER_NAME, "mx.com.bririria");
            return defaultPropertiesConfig;
        }
    };

    private String file;

    private TypeAppender(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public abstract Map<String, String> getDefaultPropertiesConfig();
}
