/*
 * Holds shared string constants for the logger-change code: property keys that configure a file
 * appender, the element and attribute names read when parsing a logger XML configuration, the file
 * extension an uploaded configuration must have, and a list separator.
 */
package mx.com.bririria.ms.arquetipo.logger.config;

public final class ConstantsLoggerChangeConfig {
    // prop para configuracion del appenderfile
    public static final String MS_APPENDER_NAME = "ms.appender.name";
    public static final String MS_APPENDER_PATTERN = "ms.appender.pattern";
    public static final String MS_APPENDER_URL = "ms.appender.url";
    public static final String MS_LOGGER_NAME = "ms.logger.name";
    public static final String MS_APPENDER_REF = "ms.appender.ref";
   
    //parse XML
    public static final String MS_START_ELEMEN_LOGGER = "logger";
    public static final String MS_START_ELEMEN_APPENDER = "appender";
    public static final String MS_START_ELEMEN_APPENDER_REF = "appender-ref";
    public static final String MS_ATTR_ELEMEN_LOGGER_NAME = "name";
    public static final String MS_ATTR_ELEMEN_APPENDER_REF= "ref";
    public static final String MS_TYPE_FILE = ".xml";
    
    public static final String COMA = ", ";
    
    /**
     * The constructor is private, so the class only holds constants and is never instantiated.
     */
    private ConstantsLoggerChangeConfig() {
        // NOSONAR
    }

}
