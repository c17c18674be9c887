/*
 * Copies the current state of a Logback logger into a serializable transfer object. The factory
 * hands the logger to the constructor, which passes its name to the parent class and then fills in
 * the level, the additivity flag and one appender entry per attached appender. All values are read
 * once at construction, so later changes to the logger do not show up in an existing instance.
 */
package mx.com.bririria.ms.arquetipo.logger.logback.vo;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.bririria.ms.arquetipo.logger.vo.LoggerVO;

import org.springframework.util.ObjectUtils;

/**
 * Objeto de transferencia que representa los loggers utilizados en Logback.
 * 
 *
 */
public class LogBackLoggerVO extends LoggerVO {

    private String level;
    private boolean additive;
    private List<LogBackAppenderVO> appenders;

    private LogBackLoggerVO(Logger logger) {
        super(logger.getName());
        createVOFromObject(logger);
    }

    public static LogBackLoggerVO newInstance(Logger logger) {
        return new LogBackLoggerVO(logger);
    }

    public String getLevel() {
        return level;
    }

    public boolean isAdditive() {
        return additive;
    }

    public List<LogBackAppenderVO> getAppenders() {
        return appenders;
    }

    private void createVOFromObject(Logger logger){
        // A logger with no level assigned directly to it has a null level, so this stores null
        // rather than the level it inherits from an ancestor.
        this.level = ObjectUtils.isEmpty(logger.getLevel()) ? null : logger.getLevel().toString();
        this.additive = logger.isAdditive();
        this.createAppenderVOList(logger.iteratorForAppenders());
    }

    /**
     * Builds a new list in the order the logger's iterator yields its appenders, so a logger with
     * no appenders gets an empty list rather than null.
     */
    private void createAppenderVOList(Iterator<Appender<ILoggingEvent>> iterator) {
        this.appenders = new ArrayList<>();
        while(iterator.hasNext()){
            this.appenders.add(LogBackAppenderVO.newInstance(iterator.next()));
        }
    }
}
