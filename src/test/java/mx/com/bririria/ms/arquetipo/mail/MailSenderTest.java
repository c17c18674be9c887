/*
 * Checks two mail behaviors in a Spring Boot context without a web server. With no platform
 * property, the injected MailSender is the dummy one, which logs the mail and warns about missing
 * fields without throwing. Validator flags a blank sender and absent content, then reports nothing
 * once both are filled.
 */
package mx.com.bririria.ms.arquetipo.mail;

import static org.assertj.core.api.Assertions.assertThat;

import mx.com.bririria.ms.arquetipo.mail.dto.MailDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.NONE)
public class MailSenderTest {

	/**
	 * Captures console output so the dummy sender's log lines can be asserted.
	 */
	@Rule
	public OutputCapture output = new OutputCapture();

	@Autowired
	private MailSender mailSender;

	@Test
	public void dummyPlatformLogsAndWarnsWithoutFailing() {
		assertThat(mailSender).isInstanceOf(DummyMailSender.class);
		MailDTO mail = new MailDTO();
		mail.setTo("ana@ejemplo.mx");
		mailSender.send(mail);
		// Only "to" was set, so the log must carry the recipient plus warnings for the missing
		// subject and sender.
		assertThat(output.toString()).contains("to=ana@ejemplo.mx", "no contiene un asunto",
				"no contiene un remitente");
	}

	@Test
	public void validatorRecordsBlankSenderAndContent() {
		MailDTO mail = new MailDTO();
		mail.setFrom(" ");
		Errors errors = new BeanPropertyBindingResult(mail, "mail");
		new Validator().validate(mail, errors);
		assertThat(errors.getFieldError("from").getCode()).isEqualTo("required.from");
		assertThat(errors.getFieldError("content").getCode()).isEqualTo("required.content");

		mail.setFrom("arquetipo@ejemplo.mx");
		mail.setContent("Hola");
		// A fresh result is needed because the earlier one still holds the two field errors.
		errors = new BeanPropertyBindingResult(mail, "mail");
		new Validator().validate(mail, errors);
		assertThat(errors.hasErrors()).isFalse();
	}
}
