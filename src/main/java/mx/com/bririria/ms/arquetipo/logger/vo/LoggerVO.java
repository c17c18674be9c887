package mx.com.bririria.ms.arquetipo.logger.vo;

import java.io.Serializable;

/**
 * Objeto de transferencia que representa los loggers utilizados en el contenedor de loggin. 
 * 
 *
 */
public abstract class LoggerVO implements Serializable{

    private static final long serialVersionUID = -8789494981362375594L;

    private String name;

    public LoggerVO(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
