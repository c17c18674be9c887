package mx.com.bririria.ms.arquetipo.logger.vo;

import java.io.Serializable;

/**
 * Objeto de transferencia que representa un mensaje de estado del contenedor de loggin.
 * 
 *
 */
public abstract class StatusVO implements Serializable {

    private static final long serialVersionUID = 4518391741282630173L;

    private final Long time;

    private final String message;

    public StatusVO(Long time, String message) {
        this.time = time;
        this.message = message;
    }

    public Long getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
