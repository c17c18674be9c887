/*
 * Common contract; the mail platform property picks which implementation Spring injects.
 */
package mx.com.bririria.ms.arquetipo.mail;

import mx.com.bririria.ms.arquetipo.mail.dto.MailDTO;

import org.springframework.mail.MailException;

public interface MailSender {
    public void send(MailDTO mail) throws MailException;
}
