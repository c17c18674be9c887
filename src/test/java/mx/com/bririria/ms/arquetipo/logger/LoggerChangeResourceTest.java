/*
 * Drives the logger REST endpoints as admin and checks each change both in the HTTP response and
 * in Logback's LoggerContext. The test shares that context with the application because both run
 * in the same JVM. Changes persist across test methods, so each test uses its own logger names.
 */
package mx.com.bririria.ms.arquetipo.logger;

import static org.assertj.core.api.Assertions.assertThat;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
public class LoggerChangeResourceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Autowired
	private TestRestTemplate template;

	private LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();

	private <T> ResponseEntity<T> call(HttpMethod method, String url, Object body, Class<T> type) {
		// A null body gives an empty request for the PUT, GET and DELETE calls.
		return template.withBasicAuth("admin", "admin").exchange(url, method, new HttpEntity<>(body), type);
	}

	@Test
	public void changesLevelAndRejectsUnknownLevel() {
		ResponseEntity<Map> ok = call(HttpMethod.PUT, "/log-level?log=prueba.nivel&level=DEBUG", null, Map.class);
		assertThat(ok.getBody().get("level")).isEqualTo("DEBUG");
		assertThat(context.getLogger("prueba.nivel").getLevel()).isEqualTo(Level.DEBUG);

		// An unknown level is answered with 400 and a failure header naming the rejected value.
		ResponseEntity<Map> bad = call(HttpMethod.PUT, "/log-level?log=prueba.nivel&level=NIVEL", null, Map.class);
		assertThat(bad.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(bad.getHeaders().getFirst("log-level-FAILURE")).contains("NIVEL");
	}

	@Test
	public void readsOneAllAndPrefixedLoggers() {
		// Asking for an unused name creates the logger, so it then shows up in the full listing.
		assertThat(call(HttpMethod.GET, "/log/prueba.nuevo.logger", null, Map.class).getBody().get("name"))
				.isEqualTo("prueba.nuevo.logger");
		assertThat(names(call(HttpMethod.GET, "/log", null, List.class).getBody())).contains("ROOT",
				"prueba.nuevo.logger");
		// The intermediate logger appears because Logback creates a parent for each dot-separated
		// prefix; containsExactly also depends on the context's logger order.
		assertThat(names(call(HttpMethod.GET, "/log-prefix/prueba.nuevo", null, List.class).getBody()))
				.containsExactly("prueba.nuevo", "prueba.nuevo.logger");
	}

	@Test
	public void fileAppenderWritesLoggerLinesUntilRemoved() throws Exception {
		File file = new File(folder.getRoot(), "archivo.log");
		// Only the file path is overridden; every other property keeps its FILE default.
		Map<String, String> config = Collections.singletonMap("ms.appender.url", file.getPath());
		// Taken before the change, so the statuses the change produces are stamped at or after
		// this time.
		long before = System.currentTimeMillis();
		Map<?, ?> logger = call(HttpMethod.PUT, "/log-appender", config, Map.class).getBody();
		assertThat(logger.get("name")).isEqualTo("mx.com.bririria");
		assertThat(names((List<?>) logger.get("appenders"))).containsExactly("fileMap");

		// A child of the configured logger inherits its appender, so the line reaches the file.
		LoggerFactory.getLogger("mx.com.bririria.prueba").info("linea de prueba");
		assertThat(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).contains(
				"INFO", "prueba: linea de prueba");

		// -1 toma la hora del último cambio registrada por UseThresholdTimeAspect
		List<Map<String, Object>> status = call(HttpMethod.GET, "/log-status/-1", null, List.class).getBody();
		// Each returned status is stamped at or after before, and one of them mentions the new
		// appender.
		assertThat(status).isNotEmpty();
		assertThat(status.stream().allMatch(s -> ((Number) s.get("time")).longValue() >= before)).isTrue();
		assertThat(status.stream().anyMatch(s -> s.get("message").toString().contains("[fileMap]"))).isTrue();
		// The unfiltered list also holds the statuses from startup, so it is longer.
		assertThat(call(HttpMethod.GET, "/log-status", null, List.class).getBody().size()).isGreaterThan(
				status.size());

		String delete = "/log-appender?log=mx.com.bririria&appender=fileMap";
		// The first removal leaves no appenders; the second finds none to detach and gets 400.
		assertThat(call(HttpMethod.DELETE, delete, null, Map.class).getBody().get("appenders")).asList().isEmpty();
		assertThat(call(HttpMethod.DELETE, delete, null, Map.class).getStatusCode()).isEqualTo(
				HttpStatus.BAD_REQUEST);
	}

	@Test
	public void configuresFromUploadedXml() {
		// The ref is filled in either with the declared appender or with an undeclared one.
		String xml = "<configuration><appender name=\"LISTA\" class=\"ch.qos.logback.core.read.ListAppender\"/>"
				+ "<logger name=\"prueba.xml\" level=\"WARN\"><appender-ref ref=\"%s\"/></logger></configuration>";
		ResponseEntity<List> ok = upload(String.format(xml, "LISTA"), "config.XML");
		assertThat(names(ok.getBody())).containsExactly("prueba.xml");
		assertThat(context.getLogger("prueba.xml").getAppender("LISTA")).isNotNull();
		assertThat(context.getLogger("prueba.xml").getLevel()).isEqualTo(Level.WARN);

		// An undeclared reference is refused, and the failure header names it.
		assertThat(upload(String.format(xml, "OTRO"), "config.xml").getHeaders().getFirst("log-appender-FAILURE"))
				.contains("OTRO");
		// The upper-case .XML name above is accepted, while .txt is refused with 400.
		assertThat(upload(String.format(xml, "LISTA"), "config.txt").getStatusCode()).isEqualTo(
				HttpStatus.BAD_REQUEST);
		// An empty file and an unclosed root element are both refused with 400.
		assertThat(upload("", "config.xml").getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(upload("<configuration>", "config.xml").getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
	}

	@Test
	public void resetGoesBackToInitialConfiguration() {
		call(HttpMethod.PUT, "/log-level?log=prueba.reinicio&level=TRACE", null, Map.class);
		assertThat(call(HttpMethod.DELETE, "/log-reset", null, Void.class).getStatusCode()).isEqualTo(HttpStatus.OK);
		// After reset, the runtime level is gone, so the logger falls back to inheriting.
		assertThat(context.getLogger("prueba.reinicio").getLevel()).isNull();
		// The CONSOLE appender comes back on the root logger, started.
		assertThat(context.getLogger("ROOT").getAppender("CONSOLE").isStarted()).isTrue();
	}

	private ResponseEntity<List> upload(String content, final String name) {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// The filename override makes the part go out as a file upload, which the extension checks
		// rely on.
		form.add("appenderXMLConfig", new ByteArrayResource(content.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public String getFilename() {
				return name;
			}
		});
		return call(HttpMethod.POST, "/log-appender", form, List.class);
	}

	private static List<Object> names(List<?> items) {
		List<Object> names = new ArrayList<>();
		for (Object item : items) {
			names.add(((Map<?, ?>) item).get("name"));
		}
		return names;
	}
}
