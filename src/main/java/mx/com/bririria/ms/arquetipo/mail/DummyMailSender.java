/*
 * Logs outgoing mail instead of delivering it. It is the MailSender bean Spring picks when
 * microservicio.mail.plataforma is "dummy" or is not set at all. send logs the message and warns
 * about a missing subject or sender, without throwing.
 */
package mx.com.bririria.ms.arquetipo.mail;

import mx.com.bririria.ms.arquetipo.mail.dto.MailDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.mail.MailException;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(name = "microservicio.mail.plataforma", havingValue = "dummy", matchIfMissing = true)
@Component
public class DummyMailSender implements MailSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(DummyMailSender.class);

    @Override
    public void send(MailDTO data) throws MailException  {
        LOGGER.info(">> DummyMailSender.send({})", data);
        Validator validar = new Validator();
        validar.supports(this.getClass());

        /** Verificar si se esta enviado correctamente */
        if (data.getSubject() == null) {
            // A missing field only produces a warning, and the call still completes normally.
            LOGGER.warn("El correo que se trata de enviar no contiene un asunto");
        }
        if (data.getFrom() == null) {
            LOGGER.warn("El correo que se trata de enviar no contiene un remitente");
        }
        LOGGER.info("Enviando Email de prueba: {}", data);
    }
}
