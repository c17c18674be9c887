/*
 * Runs the application without a web server, with the journal event repository set to the
 * in-memory bean. It checks that a custom event can be found through AuditEventRepository while
 * JournalService sees no stored custom records.
 */
package mx.com.bririria.ms.arquetipo.journal;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import mx.com.bririria.ms.arquetipo.journal.config.JournalEventTypeEnum;
import mx.com.bririria.ms.arquetipo.journal.helper.JournalHelper;
import mx.com.bririria.ms.arquetipo.journal.service.JournalService;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalCustomEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.boot.actuate.audit.AuditEventRepository;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.NONE, properties = "ms.journal.journal-event-repository=journalInMemoryEventRepository")
public class JournalInMemoryTest {

	@Autowired
	private JournalHelper journalHelper;

	@Autowired
	private AuditEventRepository auditEventRepository;

	@Autowired
	private JournalService journalService;

	@Test
	public void configuredRepositoryKeepsEventsInMemory() {
		journalHelper.journalize("ana", JournalEventTypeEnum.SYSTEM, "en memoria",
				Collections.<String, Object> singletonMap("clave", "valor"));

		// new Date(0) takes every event from the epoch on; the type is matched by the enum's name.
		List<AuditEvent> found = auditEventRepository.find("ana", new Date(0), "SYSTEM");
		assertThat(found).hasSize(1);
		// The repository hands back the JournalCustomEvent subclass, which keeps the comment.
		assertThat(((JournalCustomEvent) found.get(0)).getComment()).isEqualTo("en memoria");
		// Empty, since the event never reached the database.
		assertThat(journalService.getAll(JournalCustomEvent.class)).isEmpty();
	}
}
