/*
 * Carries out each LoggerChange operation on Logback's LoggerContext, which every method fetches
 * by casting the SLF4J logger factory. Changes are therefore global to the running application,
 * and nothing is kept in this bean. Reads, level changes and appender removal act on loggers
 * directly and return LogBackLoggerVO or LogBackStatusVO snapshots. Configuration from FILE
 * properties, an uploaded XML or a reset always ends in configure, which runs Joran on a stream.
 */
package mx.com.bririria.ms.arquetipo.logger.logback;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.status.Status;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import mx.com.bririria.ms.arquetipo.logger.config.ConstantsLoggerChangeConfig;
import mx.com.bririria.ms.arquetipo.logger.config.TypeAppender;
import mx.com.bririria.ms.arquetipo.logger.logback.vo.LogBackLoggerVO;
import mx.com.bririria.ms.arquetipo.logger.logback.vo.LogBackStatusVO;
import mx.com.bririria.ms.arquetipo.logger.strategy.LoggerChange;
import mx.com.bririria.ms.arquetipo.logger.vo.LoggerVO;
import mx.com.bririria.ms.arquetipo.logger.vo.StatusVO;

import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Implementaci&oacute;n de {@link LoggerChange} para Logback, trabaja sobre el {@link LoggerContext} de la
 * aplicaci&oacute;n.
 *
 */
@Component
public class LogBackLoggerChange implements LoggerChange {

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(LogBackLoggerChange.class);

    @Override
    public LoggerVO changeLoggerLevel(String logger, String level) {
        // With a null default, an unknown name such as NIVEL yields null instead of Logback's
        // fallback level, so the assertion below rejects it with IllegalArgumentException.
        Level newLevel = Level.toLevel(level, null);
        Assert.notNull(newLevel, String.format("El nivel '%s' no es valido.", level));
        // Logback creates the logger if the name was never used, so any name can be given a level
        // before code logs with it.
        Logger log = getLoggerContext().getLogger(logger);
        log.setLevel(newLevel);
        return LogBackLoggerVO.newInstance(log);
    }

    @Override
    public LoggerVO getLogger(String logger) {
        return LogBackLoggerVO.newInstance(getLoggerContext().getLogger(logger));
    }

    @Override
    public List<LoggerVO> getLogger() {
        // An empty prefix matches every name, because startsWith("") is always true.
        return getLoggerPrefix("");
    }

    @Override
    public List<LoggerVO> getLoggerPrefix(String prefix) {
        List<LoggerVO> loggers = new ArrayList<>();
        for (Logger logger : getLoggerContext().getLoggerList()) {
            // This is a plain string prefix, not aware of dot segments: prefix a.b matches a.bc as
            // well as a.b.c.
            if (logger.getName().startsWith(prefix)) {
                loggers.add(LogBackLoggerVO.newInstance(logger));
            }
        }
        return loggers;
    }

    @Override
    public List<StatusVO> getStatusLogger() {
        return getStatusLogger(0);
    }

    /**
     * {@inheritDoc} Se regresan los estados registrados a partir del tiempo indicado en milisegundos.
     */
    @Override
    public List<StatusVO> getStatusLogger(long limit) {
        List<StatusVO> status = new ArrayList<>();
        for (Status s : getLoggerContext().getStatusManager().getCopyOfStatusList()) {
            // The bound is inclusive, so a status stamped exactly at limit milliseconds is kept.
            if (s.getDate() >= limit) {
                status.add(LogBackStatusVO.newInstance(s));
            }
        }
        return status;
    }

    /**
     * {@inheritDoc} Las propiedades de {@link TypeAppender#FILE} se sobrescriben con las recibidas y se aplican con
     * su archivo de configuraci&oacute;n.
     */
    @Override
    public LoggerVO addAppenderToLogger(Map<String, String> appenderPropertiesConfig) {
        Map<String, String> config = TypeAppender.FILE.getDefaultPropertiesConfig();
        // Received values are applied after the defaults, so a key present in both takes the
        // received value.
        config.putAll(appenderPropertiesConfig);
        LoggerContext context = getLoggerContext();
        for (Map.Entry<String, String> e : config.entrySet()) {
            // The properties must be in the context before configure runs, so that the FILE
            // configuration's variables resolve to them.
            context.putProperty(e.getKey(), e.getValue());
        }
        configure(getClass().getClassLoader().getResourceAsStream(TypeAppender.FILE.getFile()));
        // The returned logger is whichever one the merged map names, so a caller can override that
        // entry too.
        return getLogger(config.get(ConstantsLoggerChangeConfig.MS_LOGGER_NAME));
    }

    /**
     * {@inheritDoc} Se regresan los loggers declarados en el archivo; se rechaza el archivo si hace referencia a un
     * appender que no declara.
     */
    @Override
    public List<LoggerVO> addAppenderToLogger(MultipartFile appenderXMLConfig) {
        byte[] xml;
        try {
            // The upload is read into memory once because it is parsed twice: first by the StAX
            // scan below, then by Joran.
            xml = appenderXMLConfig.getBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> loggers = new ArrayList<>();
        // Ordered sets drop duplicates, so the error lists each undeclared reference once, in
        // document order.
        Set<String> appenders = new LinkedHashSet<>();
        Set<String> references = new LinkedHashSet<>();
        try {
            XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new ByteArrayInputStream(xml));
            while (reader.hasNext()) {
                if (reader.next() != XMLStreamConstants.START_ELEMENT) {
                    continue;
                }
                String element = reader.getLocalName();
                if (ConstantsLoggerChangeConfig.MS_START_ELEMEN_LOGGER.equals(element)) {
                    loggers.add(reader.getAttributeValue(null, ConstantsLoggerChangeConfig.MS_ATTR_ELEMEN_LOGGER_NAME));
                } else if (ConstantsLoggerChangeConfig.MS_START_ELEMEN_APPENDER.equals(element)) {
                    appenders.add(reader.getAttributeValue(null, ConstantsLoggerChangeConfig.MS_ATTR_ELEMEN_LOGGER_NAME));
                } else if (ConstantsLoggerChangeConfig.MS_START_ELEMEN_APPENDER_REF.equals(element)) {
                    references.add(reader.getAttributeValue(null, ConstantsLoggerChangeConfig.MS_ATTR_ELEMEN_APPENDER_REF));
                }
            }
        } catch (XMLStreamException e) {
            throw new IllegalArgumentException("El archivo no es un XML valido.", e);
        }
        // What remains are references with no declared appender. Declaring LISTA and referencing
        // OTRO leaves {OTRO}, the assertion fails and configure is never reached, so a rejected
        // file changes nothing.
        references.removeAll(appenders);
        Assert.isTrue(references.isEmpty(), "Appenders no declarados en el archivo: "
                + StringUtils.collectionToDelimitedString(references, ConstantsLoggerChangeConfig.COMA));
        // Joran is applied without resetting the context, so loggers and appenders the file does
        // not mention keep their current setup.
        configure(new ByteArrayInputStream(xml));
        LOGGER.info("Loggers configurados: {}",
                StringUtils.collectionToDelimitedString(loggers, ConstantsLoggerChangeConfig.COMA));
        List<LoggerVO> result = new ArrayList<>();
        // Each snapshot is taken after configure, so it shows the level and appenders the file
        // just set.
        for (String logger : loggers) {
            result.add(getLogger(logger));
        }
        return result;
    }

    @Override
    public LoggerVO removeAppenderToLogger(String log, String appender) {
        Logger logger = getLoggerContext().getLogger(log);
        // detachAppender returns false when no appender of that name is attached, so removing the
        // same appender twice fails the second time.
        Assert.isTrue(logger.detachAppender(appender),
                String.format("El logger '%s' no tiene el appender '%s'.", log, appender));
        return LogBackLoggerVO.newInstance(logger);
    }

    /**
     * {@inheritDoc} La configuraci&oacute;n inicial es la de {@link TypeAppender#DEFAULT}.
     */
    @Override
    public void resetStatusLogger() {
        // reset removes every level and appender first, so the DEFAULT file is applied to a clean
        // context instead of being layered over earlier changes.
        getLoggerContext().reset();
        configure(getClass().getClassLoader().getResourceAsStream(TypeAppender.DEFAULT.getFile()));
    }

    private LoggerContext getLoggerContext() {
        // The cast holds only when Logback is the SLF4J binding; with any other binding, every
        // method fails with ClassCastException.
        return (LoggerContext) LoggerFactory.getILoggerFactory();
    }

    private void configure(InputStream config) {
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(getLoggerContext());
        // try-with-resources closes the stream that is passed in even when Joran fails, so callers
        // hand over ownership of it.
        try (InputStream in = config) {
            configurator.doConfigure(in);
        } catch (JoranException | IOException e) {
            throw new IllegalArgumentException("No fue posible aplicar la configuracion de Logback.", e);
        }
    }
}
