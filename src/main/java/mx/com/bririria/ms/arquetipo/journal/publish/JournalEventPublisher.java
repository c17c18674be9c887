/*
 * Wraps an actuator AuditEvent in an AuditApplicationEvent and sends it through the Spring
 * ApplicationEventPublisher, logging the principal, type and data first. Spring supplies the
 * publisher through setApplicationEventPublisher during bean setup, and publish depends on that
 * call having happened.
 */
package mx.com.bririria.ms.arquetipo.journal.publish;

import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.boot.actuate.audit.listener.AuditApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

@Component
public class JournalEventPublisher implements ApplicationEventPublisherAware {

  private static final Logger LOGGER = LoggerFactory.getLogger(JournalEventPublisher.class);

  private ApplicationEventPublisher applicationEventPublisher;

  /**
   * Publica un evento.
   * 
   * @param event
   */
  public void publish(@NotNull AuditEvent event) {

    // The log reads the event's getters, so a null event fails here before anything is published.
    LOGGER.info("Publicando evento con {}, {}, {}", event.getPrincipal(), event.getType(),
          event.getData());

    // If Spring has not yet injected the publisher, the event is only logged and is not sent.
    if (applicationEventPublisher != null) {
      applicationEventPublisher.publishEvent(new AuditApplicationEvent(event));
    }
  }

  @Override
  public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
    this.applicationEventPublisher = applicationEventPublisher;
  }
}
