/*
 * Spring-style checks for MailDTO: supports tells whether a class is MailDTO or a subtype.
 * validate records a required error in Errors when from or content is empty or only whitespace.
 */
package mx.com.bririria.ms.arquetipo.mail;

import mx.com.bririria.ms.arquetipo.mail.dto.MailDTO;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

public class Validator {

    public boolean supports(Class clase) {

        return MailDTO.class.isAssignableFrom(clase);

    }

    public void validate(Object target, Errors errors) {

        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "from",
                "required.from", "Debe existir un remitente.");

        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "content",
                "required.content", "Es necesario colocar un contenido.");

        MailDTO ml = (MailDTO) target;

    }

}
