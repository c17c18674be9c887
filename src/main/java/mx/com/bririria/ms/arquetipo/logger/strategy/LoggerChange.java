package mx.com.bririria.ms.arquetipo.logger.strategy;

import java.util.List;
import java.util.Map;

import mx.com.bririria.ms.arquetipo.logger.vo.LoggerVO;
import mx.com.bririria.ms.arquetipo.logger.vo.StatusVO;

import org.springframework.web.multipart.MultipartFile;

public interface LoggerChange {
    /**
     * Cambiar dinámicamente el nivel de bitácora de un logger.
     * @param logger El identificador para el logger.
     * @param level El nuevo nivel.
     * @return El estado del logger con el nivel actualizado.
     */
    LoggerVO changeLoggerLevel(String logger, String level);

    /**
     * Obtiene el logger. Si no existe, lo crea.
     * @param logger El identificador para el logger.
     * @return El estado del logger.
     */
    LoggerVO getLogger(String logger);

    /**
     * Obtiene todos los loggers.
     * @return El estado de los loggers.
     */
    List<LoggerVO> getLogger();

    /**
     * Obtiene los loggers que comiencen con el prefijo proporcionado.
     * @param prefix El prefijo del identificador para el logger.
     * @return El estado de los loggers filtrados.
     */
    List<LoggerVO> getLoggerPrefix(String prefix);

    /**
     * Obtiene el estado de los loggers.
     * @return El estado de los loggers.
     */
    List<StatusVO> getStatusLogger();

    /**
     * Obtiene el estado de los loggers indicando el límite de estados a devolver.
     * @param limit El límite de estados.
     * @return El estado de los loggers.
     */
    List<StatusVO> getStatusLogger(long limit);

    /**
     * Agrega un appender a un logger de forma programada.
     * @param appenderPropertiesConfig La configuración del appender como mapa de <String, String>.
     * @return El estado del logger con un appender agregado.
     */
    LoggerVO addAppenderToLogger(Map<String,String> appenderPropertiesConfig);

    /**
     * Agrega un appender a un logger a traves de un archivo de configuración.
     * @param appenderXMLConfig El archivo de configuración en formato MultipartFile.
     * @return El estado del logger con un appender agregado.
     */
    List<LoggerVO> addAppenderToLogger(MultipartFile appenderXMLConfig);

    /**
     * Elimina un appender de un logger.
     * @param log El identificador para el logger.
     * @param appender El stante del appender a remover.
     * @return El estado del logger con un appender removido.
     */
    LoggerVO removeAppenderToLogger(String log, String appender);

    /**
     * Reinicia el contenedor de loggin a su estado inicial.
     */
    void resetStatusLogger();
}
