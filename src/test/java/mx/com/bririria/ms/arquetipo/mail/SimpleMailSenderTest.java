/*
 * Runs the mail sender against an in-process GreenMail SMTP server to check real delivery. The
 * properties select the "simple" platform and point spring.mail.port at the port the server
 * listens on. The server is a static field started once before the class and stopped after it, so
 * it is up before any send. The test then reads the delivered messages back and inspects headers,
 * body text and the attachment part.
 */
package mx.com.bririria.ms.arquetipo.mail;

import static org.assertj.core.api.Assertions.assertThat;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import mx.com.bririria.ms.arquetipo.mail.dto.MailDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.NONE, properties = { "microservicio.mail.plataforma=simple",
		"spring.mail.port=3025" })
public class SimpleMailSenderTest {

	// Port 3025 must match spring.mail.port above, or the sender cannot reach this server.
	private static final GreenMail SMTP = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Autowired
	private MailSender mailSender;

	@BeforeClass
	public static void start() {
		SMTP.start();
	}

	@AfterClass
	public static void stop() {
		SMTP.stop();
	}

	@Test
	public void simplePlatformDeliversMailWithCcAndAttachment() throws Exception {
		assertThat(mailSender).isInstanceOf(SimpleMailSender.class);
		MailDTO mail = new MailDTO();
		mail.setTo("ana@ejemplo.mx");
		mail.setFrom("arquetipo@ejemplo.mx");
		mail.setCc("copia@ejemplo.mx");
		mail.setSubject("Asunto");
		mail.setContent("Contenido del correo");
		mail.setAttachment(new byte[] { 1, 2, 3 });
		mail.setNameAttachment("datos.bin");
		mailSender.send(mail);

		MimeMessage[] received = SMTP.getReceivedMessages();
		// GreenMail keeps one copy per recipient, so the to and cc addresses yield two messages.
		assertThat(received).hasSize(2);
		MimeMessage message = received[0];
		assertThat(message.getSubject()).isEqualTo("Asunto");
		assertThat(message.getRecipients(RecipientType.TO)[0].toString()).isEqualTo("ana@ejemplo.mx");
		assertThat(message.getRecipients(RecipientType.CC)[0].toString()).isEqualTo("copia@ejemplo.mx");
		assertThat(GreenMailUtil.getBody(message)).contains("Contenido del correo");
		// The attachment makes the content multipart: part 0 holds the text and part 1 the file,
		// with its name and bytes.
		MimeMultipart parts = (MimeMultipart) message.getContent();
		assertThat(parts.getBodyPart(1).getFileName()).isEqualTo("datos.bin");
		assertThat(StreamUtils.copyToByteArray(parts.getBodyPart(1).getInputStream())).containsExactly(1, 2, 3);
	}
}
