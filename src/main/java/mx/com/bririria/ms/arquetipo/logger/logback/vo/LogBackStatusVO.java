/*
 * Turns a Logback status entry into a transfer object of display strings. The parent class keeps
 * the raw date and message. This class adds a formatted date, a level name, the origin text and
 * the throwable text, all computed once in the constructor through the private conversion helpers.
 */
package mx.com.bririria.ms.arquetipo.logger.logback.vo;

import ch.qos.logback.core.status.Status;
import ch.qos.logback.core.util.CachingDateFormatter;

import mx.com.bririria.ms.arquetipo.logger.vo.StatusVO;

import org.springframework.util.ObjectUtils;

/**
 * Objeto de transferencia que representa el estado de Logback en la aplicaci&oacute;n. 
 * 
 *
 */
public class LogBackStatusVO extends StatusVO{

    /**
     * Shared by every instance. The pattern gives day-month-year followed by 24-hour time down to
     * seconds.
     */
    private static final CachingDateFormatter SDF = new CachingDateFormatter("dd-MM-yyyy HH:mm:ss");

    private String date;
    private String level;
    private String origin;
    private String throwable;

    private LogBackStatusVO(Status status) {
        super(status.getDate(), status.getMessage());
        this.createVOFromObject(status);
    }

    public static LogBackStatusVO newInstance(Status status) {
        return new LogBackStatusVO(status);
    }

    public String getDate() {
        return date;
    }

    public String getLevel() {
        return level;
    }

    public String getOrigin() {
        return origin;
    }

    public String getThrowable() {
        return throwable;
    }

    private void createVOFromObject(Status newStatus) {
        this.date = SDF.format(newStatus.getDate());
        this.level = this.statusLevelAsString(newStatus);
        this.origin = this.statusOriginAsStrin(newStatus.getOrigin());
        this.throwable = this.statusThrowableAsStrin(newStatus.getThrowable());
    }

    private String statusLevelAsString(Status s) {
        String levelStr;
        // The effective level is the highest level among this status and its nested child
        // statuses, so an INFO status with an ERROR child is reported as "ERROR". Any value other
        // than the three listed cases leaves the level as null.
        switch (s.getEffectiveLevel()) {
            case Status.INFO:
                levelStr = "INFO";
                break;
            case Status.WARN:
                levelStr = "WARN";
                break;
            case Status.ERROR:
                levelStr = "ERROR";
                break;
            default:
                levelStr = null;
        }
        return levelStr;
    }

    private String statusOriginAsStrin(Object origin) {
        // A null origin becomes an empty string, unlike the level, which stays null when it is
        // unrecognised. Otherwise the origin's toString text is used.
        return ObjectUtils.isEmpty(origin) ? "" : origin.toString();
    }

    private String statusThrowableAsStrin(Throwable throwable) {
        // A null throwable gives an empty string. Otherwise it gives the throwable's toString,
        // which is its class name plus its message and carries no stack trace.
        return ObjectUtils.isEmpty(throwable) ? "" : throwable.toString();
    }
}
