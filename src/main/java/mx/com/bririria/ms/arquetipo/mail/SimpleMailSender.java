/*
 * Builds a MIME message from a MailDTO and delivers it through Spring's JavaMailSender; the bean
 * is active only when microservicio.mail.plataforma equals "simple". Building and sending are
 * separate steps. A MessagingException raised while filling the message becomes a
 * MailPreparationException, and send errors come from JavaMailSender, so callers only deal with
 * MailException.
 */
package mx.com.bririria.ms.arquetipo.mail;

import javax.inject.Inject;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;
import mx.com.bririria.ms.arquetipo.mail.dto.MailDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.InputStreamSource;
import org.springframework.mail.MailException;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * Plataforma simple para enviar correos.
 */
@ConditionalOnProperty(name = "microservicio.mail.plataforma", havingValue = "simple")
@Component
public class SimpleMailSender implements MailSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleMailSender.class);

    @Inject
    JavaMailSender javaMailSender;

    @Override
    public void send(@NotNull MailDTO data) throws MailException {
        LOGGER.info(">> SimpleMailSender.send({})", data);
        MimeMessage message = javaMailSender.createMimeMessage();
        try {
            // The true flag makes the message multipart, which addAttachment needs.
            MimeMessageHelper mimeMessage = new MimeMessageHelper(message, true);
            mimeMessage.setTo(data.getTo());
            mimeMessage.setFrom(data.getFrom());
            mimeMessage.setSubject(data.getSubject());
            mimeMessage.setText(data.getContent());
            // Cc is optional; to, from, subject and text are set without null checks.
            if (data.getCc() != null) {
                mimeMessage.setCc(data.getCc());
            }
            if (data.getAttachment() != null) {
                // ByteArrayResource serves the in-memory bytes as the stream the helper reads; the
                // file name shown to the recipient comes from getNameAttachment.
                InputStreamSource attachmentSource = new ByteArrayResource(data.getAttachment());
                mimeMessage.addAttachment(data.getNameAttachment(), attachmentSource);
            }
        } catch (MessagingException e) {
            throw new MailPreparationException("Ocurrio un error al construir el mensaje", e);
        }
        // Sending sits outside the try, so delivery failures propagate as JavaMailSender's own
        // MailException rather than being wrapped.
        javaMailSender.send(message);
    }
}
