/*
 * Implements Spring Boot's AuditEventRepository by passing each add and find call unchanged to a
 * JournalEventRepository strategy. The strategy is not injected. JournalEventRepositoryHelper
 * picks it on the first call, and this class keeps it in a field. Every later call reuses that
 * same instance.
 */
package mx.com.bririria.ms.arquetipo.journal.repository;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mx.com.bririria.ms.arquetipo.annotation.validation.HasText;
import mx.com.bririria.ms.arquetipo.annotation.validation.NotNull;
import mx.com.bririria.ms.arquetipo.journal.helper.JournalEventRepositoryHelper;
import mx.com.bririria.ms.arquetipo.journal.strategy.JournalEventRepository;

import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.boot.actuate.audit.AuditEventRepository;
import org.springframework.stereotype.Repository;

@Repository
public class JournalAuditEventRepository implements AuditEventRepository {

  /**
   * Injected through the constructor and used only to obtain the strategy when the cached one is
   * still null.
   */
  private JournalEventRepositoryHelper journalEventRepositoryHelper;

  /**
   * Cached strategy; it stays null until the first add or find.
   */
  private JournalEventRepository journalEventRepository;

  @Inject
  public JournalAuditEventRepository(JournalEventRepositoryHelper journalEventRepositoryHelper) {
    this.journalEventRepositoryHelper = journalEventRepositoryHelper;
  }

  public void add(@NotNull AuditEvent event) {
    this.getJournalEventRepository().add(event);
  }

  public List<AuditEvent> find(@NotNull Date after) {
    return this.getJournalEventRepository().find(after);
  }

  /**
   * Passes the principal and date through unchanged; the annotations mark a non-blank principal
   * and a non-null date as required.
   */
  public List<AuditEvent> find(@HasText String principal, @NotNull Date after) {
    return this.getJournalEventRepository().find(principal, after);
  }

  public List<AuditEvent> find(
      @HasText String principal, 
      @NotNull Date after, 
      @HasText String type) {
    return this.getJournalEventRepository().find(principal, after, type);
  }
  
  private JournalEventRepository getJournalEventRepository() {
    // A null result from the helper is not cached, so the helper is asked again on the next call.
    if(null == this.journalEventRepository) {
      this.journalEventRepository = this.journalEventRepositoryHelper.getJournalEventRepository();
    }
    return this.journalEventRepository;
  }

}
