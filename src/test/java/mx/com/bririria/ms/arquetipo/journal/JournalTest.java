/*
 * Runs the full application on a random port and checks three kinds of journal record: entity
 * changes written by the JPA listener, custom events from JournalHelper including the refused
 * ones, and security events from HTTP logins. All reading goes through the journal endpoints with
 * admin basic authentication. It also goes through get, which polls because a record may appear
 * some time after the call that produced it.
 */
package mx.com.bririria.ms.arquetipo.journal;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import mx.com.bririria.ms.arquetipo.journal.config.ConstantsJournalEvent;
import mx.com.bririria.ms.arquetipo.journal.config.JournalEventType;
import mx.com.bririria.ms.arquetipo.journal.config.JournalEventTypeEnum;
import mx.com.bririria.ms.arquetipo.journal.helper.JournalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
public class JournalTest {

	/**
	 * Immutable one-entry map, reused as the data of several custom events.
	 */
	private static final Map<String, Object> DATA = Collections.<String, Object> singletonMap("clave", "valor");

	@Autowired
	private TestRestTemplate template;

	@Autowired
	private JournalHelper journalHelper;

	@Autowired
	private TransactionTemplate tx;

	@PersistenceContext
	private EntityManager em;

	@Test
	public void entityChangesAreJournaled() throws Exception {
		ClientePrueba cliente = new ClientePrueba();
		cliente.razonSocial = "Ana";
		// Authentication on this thread is what the records are expected to carry as principal. It
		// is cleared in finally so that later tests on the same thread do not inherit it.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("maria", "x"));
		try {
			// Each step runs in its own transaction, so persist, update and remove each commit
			// separately, and three records are expected.
			tx.execute(s -> {
				em.persist(cliente);
				return null;
			});
			// Changing a field of the managed entity is flushed at commit, which is the update;
			// the lambda's return value is ignored.
			tx.execute(s -> em.find(ClientePrueba.class, cliente.id).razonSocial = "Ana Maria");
			tx.execute(s -> {
				em.remove(em.find(ClientePrueba.class, cliente.id));
				return null;
			});
		} finally {
			SecurityContextHolder.clearContext();
		}

		List<Map<String, Object>> rows = get("/jl-entity", 3);
		assertThat(values(rows, "type")).containsOnly("PERSIST", "UPDATE", "REMOVE").hasSize(3);
		assertThat(values(rows, "clazz")).containsOnly(ClientePrueba.class.getName());
		assertThat(values(rows, "principal")).containsOnly("maria");
		// The first row's data follows the annotations of ClientePrueba field by field, including
		// the text null for a null nested object.
		assertThat((Map<String, Object>) rows.get(0).get("data")).containsKeys("razonSocial").containsEntry("direccion.calle",
				"Reforma").containsEntry("direccion.ciudad.nombre", "CDMX").containsEntry("contacto.correo",
				"ana@ejemplo.mx").doesNotContainKey("sinBitacora").containsEntry("sinDireccion.calle", "null")
				.containsEntry("sucursal.correo", "ana@ejemplo.mx");
	}

	@Test
	public void customEventsAreStoredRefusedAndQueried() throws Exception {
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("maria", "x"));
		try {
			journalHelper.journalize(JournalEventTypeEnum.SYSTEM, "de maria", DATA);
		} finally {
			SecurityContextHolder.clearContext();
		}
		// With no authentication, the event is expected under the principal Sistema, as checked
		// below.
		journalHelper.journalize(JournalEventTypeEnum.READ, "sin usuario", DATA);
		journalHelper.journalize("ana", JournalEventTypeEnum.READ, "lectura", DATA);
		journalHelper.journalize("ana", JournalEventTypeEnum.SYSTEM, "sistema", DATA);
		journalHelper.journalize("luis", JournalEventTypeEnum.SYSTEM, "vacio", Collections.<String, Object> emptyMap());
		// A null value is expected back as the text null, as checked by the filtered query below.
		journalHelper.journalize("luis", JournalEventTypeEnum.SYSTEM, "nulo", Collections.<String, Object> singletonMap(
				"clave", null));

		// A blank comment, a missing type and null data are each refused and none of them is
		// stored, so six records remain.
		assertThatThrownBy(() -> journalHelper.journalize(JournalEventTypeEnum.READ, "  ", DATA)).isInstanceOf(
				IllegalArgumentException.class).hasMessageContaining("'comment'");
		// The cast picks the overload without a principal.
		assertThatThrownBy(() -> journalHelper.journalize((JournalEventType) null, "c", DATA)).isInstanceOf(
				IllegalArgumentException.class);
		assertThatThrownBy(() -> journalHelper.journalize("ana", JournalEventTypeEnum.READ, "c", null)).isInstanceOf(
				IllegalArgumentException.class).hasMessageContaining("'data'");

		List<Map<String, Object>> all = get("/jl-custom", 6);
		assertThat(all).hasSize(6);
		assertThat(values(all, "principal")).containsExactlyInAnyOrder("maria", "Sistema", "ana", "ana", "luis", "luis");
		assertThat(values(all, "comment")).contains("de maria", "lectura", "vacio");
		assertThat(values(get("/jl-custom?principal=luis&type=SYSTEM", 0), "data")).contains(
				Collections.singletonMap("clave", "null"));

		// These bounds are one hour before and after now, in the pattern the endpoint parses, so
		// every custom event of this test lies between a and f.
		SimpleDateFormat format = new SimpleDateFormat(ConstantsJournalEvent.DT_PATTERN);
		String a = format.format(new Date(System.currentTimeMillis() - 3600000));
		String f = format.format(new Date(System.currentTimeMillis() + 3600000));
		// Pairs of query and expected count. For example, type=READ gives 2 (the unauthenticated
		// read plus one user's read), and from=f&to=f gives 0 because the window lies in the
		// future.
		String[][] queries = { { "", "6" }, { "principal=ana", "2" }, { "after=" + a, "6" }, { "after=" + f, "0" },
				{ "type=READ", "2" }, { "principal=ana&after=" + a, "2" },
				{ "principal=ana&from=" + a + "&to=" + f, "2" }, { "principal=ana&type=READ", "1" },
				{ "principal=ana&after=" + a + "&type=READ", "1" },
				{ "principal=ana&from=" + a + "&to=" + f + "&type=READ", "1" }, { "from=" + a + "&to=" + f, "6" },
				{ "from=" + f + "&to=" + f, "0" }, { "after=" + a + "&type=READ", "2" },
				{ "from=" + a + "&to=" + f + "&type=READ", "2" } };
		for (String[] q : queries) {
			assertThat(get("/jl-custom?" + q[0], 0)).as(q[0]).hasSize(Integer.parseInt(q[1]));
		}
		// A date without the time part of the pattern is refused with 400.
		assertThat(admin().getForEntity("/jl-custom?after=2026-01-01", String.class).getStatusCode()).isEqualTo(
				HttpStatus.BAD_REQUEST);
	}

	@Test
	public void securityEventsAreJournaledAndReadThroughAuditEndpoint() throws Exception {
		// Wrong credentials give 401 and are expected to leave an AUTHENTICATION_FAILURE record
		// for the name tried.
		assertThat(template.withBasicAuth("intruso", "mala").getForEntity("/jl", String.class).getStatusCode())
				.isEqualTo(HttpStatus.UNAUTHORIZED);
		List<Map<String, Object>> rows = get("/jl?type=AUTHENTICATION_FAILURE", 0);
		assertThat(values(rows, "principal")).containsExactly("intruso");
		// The client's loopback address is recorded in the event data.
		assertThat((Map<String, Object>) rows.get(0).get("data")).containsEntry("remoteAddress", "127.0.0.1");
		assertThat(values(get("/jl", 0), "type")).contains("AUTHENTICATION_SUCCESS", "AUTHENTICATION_FAILURE");

		ResponseEntity<Map> audit = admin().getForEntity(
				"/auditevents?principal=admin&after=2000-01-01T00:00:00-0000&type=AUTHENTICATION_SUCCESS", Map.class);
		assertThat((List<?>) audit.getBody().get("events")).isNotEmpty();
		// Without principal and type, the audit endpoint answers 500, and the body names both
		// missing parameters.
		ResponseEntity<String> invalid = admin().getForEntity("/auditevents?after=2000-01-01T00:00:00-0000",
				String.class);
		assertThat(invalid.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
		assertThat(invalid.getBody()).contains("'principal'", "'type'");
	}

	private TestRestTemplate admin() {
		return template.withBasicAuth("admin", "admin");
	}

	/**
	 * Consulta la bitácora esperando, hasta 10 segundos, a que tenga al menos el número de registros indicado.
	 */
	private List<Map<String, Object>> get(String url, int expected) throws InterruptedException {
		// Retries up to 100 times at 100 ms, about 10 seconds in all; with expected 0, a single
		// request is made.
		List<Map<String, Object>> rows = admin().getForObject(url, List.class);
		for (int i = 0; i < 100 && rows.size() < expected; i++) {
			Thread.sleep(100);
			rows = admin().getForObject(url, List.class);
		}
		return rows;
	}

	private static List<Object> values(List<Map<String, Object>> rows, String key) {
		List<Object> values = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			values.add(row.get(key));
		}
		return values;
	}
}
