/*
 * Mutable carrier for one outgoing mail: recipient, sender, subject, body, copy address and a
 * single optional attachment with its file name.
 */
package mx.com.bririria.ms.arquetipo.mail.dto;

/**
 * Datos del correo a enviar.
 */
public class MailDTO {

    private String to;
    private String from;
    private String subject;
    private String content;
    private String cc;
    /**
     * The accessors store and return this same array reference, so changes a caller makes to the
     * array show through the object.
     */
    private byte[] attachment;
    private String nameAttachment;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public byte[] getAttachment() {
        return attachment;
    }

    public void setAttachment(byte[] attachment) {
        this.attachment = attachment;
    }

    public String getNameAttachment() {
        return nameAttachment;
    }

    public void setNameAttachment(String nameAttachment) {
        this.nameAttachment = nameAttachment;
    }

    @Override
    public String toString() {
        // Leaves out content and attachment, so logging an instance prints neither the message
        // body nor the attachment bytes.
        return "MailDTO [to=" + to + ", from=" + from + ", subject=" + subject + ", cc=" + cc + ", nameAttachment="
                + nameAttachment + "]";
    }
}
