/*
 * Storage strategy behind JournalAuditEventRepository: add one audit event, or find events after a
 * date, optionally narrowed by principal and type.
 */
package mx.com.bririria.ms.arquetipo.journal.strategy;

import java.util.Date;
import java.util.List;

import org.springframework.boot.actuate.audit.AuditEvent;

public interface JournalEventRepository {

  void add(AuditEvent event);
  List<AuditEvent> find(Date after);
  List<AuditEvent> find(String principal, Date after);
  List<AuditEvent> find(String principal, Date after, String type);
  
}
