/*
 * Exposes REST endpoints at the root path that let a client read and change logging configuration
 * at runtime. Each handler passes its request values to the injected LoggerChangeHelper and wraps
 * the result in a ResponseEntity with a JSON content type. Handlers that wrap the call in try
 * catch an IllegalArgumentException and answer 400 Bad Request with a null body and the exception
 * message in a "-FAILURE" header. The other handlers catch nothing, so any exception they hit goes
 * to Spring's default error handling. The helper is the only state the controller holds.
 */
package mx.com.bririria.ms.arquetipo.logger.web.rest;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mx.com.bririria.ms.arquetipo.logger.helper.LoggerChangeHelper;
import mx.com.bririria.ms.arquetipo.logger.vo.LoggerVO;
import mx.com.bririria.ms.arquetipo.logger.vo.StatusVO;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/")
public class LoggerChangeResource {

    /**
     * Failure header name shared by the add-by-map, add-by-file and remove appender endpoints.
     */
    private static final String LOG_APPENDER_FAILURE = "log-appender-FAILURE";
    private LoggerChangeHelper loggerChangeHelper;

    @Inject
    public LoggerChangeResource(LoggerChangeHelper loggerChangeHelper) {
        // Assert.notNull throws IllegalArgumentException, so the controller cannot be built with a
        // null helper and the handlers never need to check for one.
        Assert.notNull(loggerChangeHelper, "Este argumento es requerido y no puede ser nulo.");
        this.loggerChangeHelper = loggerChangeHelper;
    }

    /**
     * PUT /log-level -> Cambiar dinámicamente el nivel de bitácora para un logger
     */
    @RequestMapping(value = "log-level",
            method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<LoggerVO> changeLoggerLevel(
            @RequestParam final String log,
            @RequestParam final String level) throws URISyntaxException {

        try{
            // The success header repeats the level string as the client sent it, not the level
            // read back from the returned object.
            LoggerVO vo = loggerChangeHelper.changeLoggerLevel(log, level);
            return ResponseEntity.ok()
                    .header("log-level-SUCCESS",
                            level)
                    .body(vo);
        } catch (IllegalArgumentException e){
            // The exception message becomes the header value, so validation errors raised by the
            // helper reach the client without a response body.
            return ResponseEntity.badRequest()
                    .header("log-level-FAILURE",
                            e.getMessage())
                    .body(null);
        }
    }

    /**
     * GET /log/:log -> Obener el nivel de bitácora para un logger específico
     */
    @RequestMapping(value = "log/{log}",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<LoggerVO> getLogger(
            @PathVariable final String log) throws URISyntaxException {

        try{
            // The logger name comes from the URL path. The interface contract says the helper
            // creates the logger if it does not exist yet.
            LoggerVO vo = loggerChangeHelper.getLogger(log);
            return ResponseEntity.ok()
                    .header("log-SUCCESS",
                            log)
                    .body(vo);
        } catch (IllegalArgumentException e){
            return ResponseEntity.badRequest()
                    .header("log-FAILURE",
                            e.getMessage())
                    .body(null);
        }
    }

    /**
     * GET /log -> Obtener el nivel de bitácora para todos los loggers definidos
     */
    @RequestMapping(value = "log",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<LoggerVO>> getLogger() throws URISyntaxException {

        // There is no try block here, so any exception from the helper is not turned into a 400
        // response.
        List<LoggerVO> vo = loggerChangeHelper.getLogger();
        return ResponseEntity.ok()
                .header("log-SUCCESS")
                .body(vo);

    }

    /**
     * GET /log-prefix/:prefix -> Obener el nivel de bitácora para los logger que comiencen con un prefijo específico
     */
    @RequestMapping(value = "log-prefix/{prefix}",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<LoggerVO>> getLoggerPrefix(
            @PathVariable final String prefix) throws URISyntaxException {

        // The prefix is repeated in the success header. As with listing all loggers, helper errors
        // are not caught.
        List<LoggerVO> vo = loggerChangeHelper.getLoggerPrefix(prefix);
        return ResponseEntity.ok()
                .header("log-prefix-SUCCESS",
                        prefix)
                .body(vo);
    }

    /**
     * GET /log-status -> Obener el estado final del logger en el servicio.
     */
    @RequestMapping(value = "log-status",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<StatusVO>> getStatusLogger() throws URISyntaxException {

        List<StatusVO> vo = loggerChangeHelper.getStatusLogger();
        return ResponseEntity.ok()
                .header("log-status-SUCCESS")
                .body(vo);
    }

    /**
     * GET /log-status/:time -> Obener el n&uacute;mero de estado final del logger en el servicio.
     */
    @RequestMapping(value = "log-status/{time}",
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<StatusVO>> getStatusLogger(@PathVariable final long time) throws URISyntaxException {

        // The path variable is passed as the limit on the number of statuses returned. A segment
        // that is not a number fails Spring's conversion before this method runs.
        List<StatusVO> vo = loggerChangeHelper.getStatusLogger(time);
        return ResponseEntity.ok()
                .header("log-status-SUCCESS")
                .body(vo);
    }

    /**
     * PUT /log-appender -> Agrega un Appender de manera programatica a un Logger.
     */
    @RequestMapping(value = "log-appender",
            method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<LoggerVO> addLoggerAppender(
            @RequestBody Map<String,String> appenderPropertiesConfig) throws URISyntaxException {

        try{
            // The JSON request body is bound to a map of string keys to string values. The helper
            // interprets the keys as the appender's configuration properties.
            LoggerVO vo = loggerChangeHelper.addAppenderToLogger(appenderPropertiesConfig);
            return ResponseEntity.ok()
                    .header("log-appender-SUCCESS")
                    .body(vo);
        } catch (IllegalArgumentException e){
            return ResponseEntity.badRequest()
                    .header(LOG_APPENDER_FAILURE,
                            e.getMessage())
                    .body(null);
        }
    }

    /**
     * POST /log-appender -> Agrega un Appender a un Logger a traves de un archivo de configuraci&oacute;n.
     */
    @RequestMapping(value = "log-appender",
            method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<LoggerVO>> addLoggerAppender(
            @RequestParam MultipartFile appenderXMLConfig) throws URISyntaxException {

        try{
            // The file arrives as the multipart request parameter named appenderXMLConfig. Because
            // a file may configure several loggers, the helper returns a list.
            List<LoggerVO> vo = loggerChangeHelper.addAppenderToLogger(appenderXMLConfig);
            return ResponseEntity.ok()
                    .header("log-appender-SUCCESS")
                    .body(vo);
        } catch (IllegalArgumentException e){
            return ResponseEntity.badRequest()
                    .header(LOG_APPENDER_FAILURE,
                            e.getMessage())
                    .body(null);
        }
    }

    /**
     * DELETE /log-appender -> Remueve un Appender de un Logger.
     */
    @RequestMapping(value = "log-appender",
            method = RequestMethod.DELETE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<LoggerVO> removeLoggerAppender(
            @RequestParam final String log,
            @RequestParam final String appender) throws URISyntaxException {

        try{
            // On success the header name ends with a dash and its value is the name of the removed
            // appender.
            LoggerVO vo = loggerChangeHelper.removeAppenderToLogger(log, appender);
            return ResponseEntity.ok()
                    .header("log-appender-SUCCESS-",
                            appender)
                    .body(vo);
        } catch (IllegalArgumentException e){
            return ResponseEntity.badRequest()
                    .header(LOG_APPENDER_FAILURE,
                            e.getMessage())
                    .body(null);
        }
    }

    /**
     * DELETE /log-reset -> Reinicia el contenedor de Logs.
     */
    @RequestMapping(value = "log-reset",
            method = RequestMethod.DELETE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Void> resetStatusLogger() throws URISyntaxException {

        // Resetting returns no content; the response is 200 with a null body, and any exception
        // from the helper is not caught here.
        loggerChangeHelper.resetStatusLogger();
        return ResponseEntity.ok()
                .header("log-reset-SUCCESS-")
                .body(null);
    }

}
