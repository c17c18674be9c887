/*
 * Forwards logger operations to a LoggerChange strategy chosen on each call: changing levels,
 * listing loggers and their status, and adding or removing appenders. The strategy is picked from
 * the class name of the active SLF4J logger factory, which the ms.loggers strategies property maps
 * to a Spring bean name. The uploaded XML path checks the file before delegating, and the other
 * methods pass their arguments straight through.
 */
package mx.com.bririria.ms.arquetipo.logger.helper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mx.com.bririria.ms.arquetipo.annotation.validation.HasText;
import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;
import mx.com.bririria.ms.arquetipo.logger.config.ConstantsLoggerChangeConfig;
import mx.com.bririria.ms.arquetipo.logger.config.LoggerChangeProperties;
import mx.com.bririria.ms.arquetipo.logger.strategy.LoggerChange;
import mx.com.bririria.ms.arquetipo.logger.vo.LoggerVO;
import mx.com.bririria.ms.arquetipo.logger.vo.StatusVO;

import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

@EnableConfigurationProperties(LoggerChangeProperties.class)
@Component
public class LoggerChangeHelper {

    private ApplicationContext applicationContext;

    private LoggerChangeProperties loggerChangeProperties;

    /**
     * Both collaborators are checked with Assert, so a missing one fails with
     * IllegalArgumentException when the bean is built rather than on the first logger call.
     */
    @Inject
    public LoggerChangeHelper(ApplicationContext applicationContext, LoggerChangeProperties loggerChangeProperties) {

        Assert.notNull(applicationContext, "Este argumento es requerido y no puede ser nulo.");
        this.applicationContext = applicationContext;

        Assert.notNull(loggerChangeProperties,  "Este argumento es requerido y no puede ser nulo.");
        this.loggerChangeProperties = loggerChangeProperties;
    }

    public LoggerVO changeLoggerLevel(@HasText String logger, @HasText String level) {
        return getLoggerChange().changeLoggerLevel(logger, level);
    }

    public LoggerVO getLogger(@HasText String logger) {
        return getLoggerChange().getLogger(logger);
    }

    public List<LoggerVO> getLogger() {
        return getLoggerChange().getLogger();
    }

    public List<LoggerVO> getLoggerPrefix(@HasText String prefix) {
        return getLoggerChange().getLoggerPrefix(prefix);
    }

    public List<StatusVO> getStatusLogger() {
        return getLoggerChange().getStatusLogger();
    }

    public List<StatusVO> getStatusLogger(long threshold) {
        return getLoggerChange().getStatusLogger(threshold);
    }

    public LoggerVO addAppenderToLogger(@NotNull Map<String, String> appenderPropertiesConfig) {
        return getLoggerChange().addAppenderToLogger(appenderPropertiesConfig);
    }

    public List<LoggerVO> addAppenderToLogger(MultipartFile appenderXMLConfig) {
        // An empty upload is rejected with IllegalArgumentException before the file name is looked
        // at.
        Assert.isTrue(!appenderXMLConfig.isEmpty(), "El archivo de configuracion no puede ser nulo o vacio.");
        // The original file name is lowercased before the extension test, so a name such as
        // CONFIG.XML passes. Only the name is checked here, not the content.
        if (!appenderXMLConfig.getOriginalFilename().toLowerCase().endsWith(ConstantsLoggerChangeConfig.MS_TYPE_FILE)) {
            throw new IllegalArgumentException("El archivo tiene que ser tipo XML, (*.xml)");
        }
        return getLoggerChange().addAppenderToLogger(appenderXMLConfig);
    }

    public LoggerVO removeAppenderToLogger(@HasText String logger, @HasText String appender) {
        return getLoggerChange().removeAppenderToLogger(logger, appender);
    }

    public void resetStatusLogger() {
        getLoggerChange().resetStatusLogger();
    }

    /**
     * The strategy is resolved again on every call rather than cached. The factory's class name is
     * the key into the strategies map, and the value found is used as the bean name. When no entry
     * exists, Assert throws IllegalArgumentException, and getBean also requires the bean to be a
     * LoggerChange.
     */
    private LoggerChange getLoggerChange() {
        String loggerClassName = LoggerFactory.getILoggerFactory().getClass().getName();
        String beanName = loggerChangeProperties.getStrategies().get(loggerClassName);

        Assert.notNull(beanName, "No hay soporte para la implementacion de Logger que usa.");
        return this.applicationContext.getBean(beanName, LoggerChange.class);
    }
}
