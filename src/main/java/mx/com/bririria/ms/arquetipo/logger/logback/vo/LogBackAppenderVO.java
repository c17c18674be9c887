package mx.com.bririria.ms.arquetipo.logger.logback.vo;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import java.io.Serializable;

/**
 * Objeto de transferencia que representa los appenders utilizados en Logback, 
 * utilizado principalmente para agregar informaci&oacute;n contenida en un appender 
 * en un un objeto {@link LogBackLoggerVO}.
 *
 */
public class LogBackAppenderVO implements Serializable {

    private static final long serialVersionUID = 2088964638829015635L;

    private String name;

    private boolean started = false;

    private LogBackAppenderVO(Appender<ILoggingEvent> appender) {
        this.name = appender.getName();
        this.started = appender.isStarted();
    }

    public static LogBackAppenderVO newInstance(Appender<ILoggingEvent> appender) {
        return new LogBackAppenderVO(appender);
    }

    public String getName() {
        return name;
    }

    public boolean isStarted() {
        return started;
    }
}
