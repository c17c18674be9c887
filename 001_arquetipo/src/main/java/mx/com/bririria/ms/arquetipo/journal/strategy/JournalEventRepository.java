package mx.com.bririria.ms.arquetipo.journal.strategy;

import java.util.Date;
import java.util.List;

import org.springframework.boot.actuate.audit.AuditEvent;

/**
 * Strategy behind JournalAuditEventRepository, with one method for each AuditEventRepository
 * operation it forwards.
 */
public interface JournalEventRepository {

  void add(org.springframework.boot.actuate.audit.AuditEvent event);
  List<org.springframework.boot.actuate.audit.AuditEvent> find(Date after);
  List<org.springframework.boot.actuate.audit.AuditEvent> find(String principal, Date after);
  List<org.springframework.boot.actuate.audit.AuditEvent> find(String principal, Date after, String type);
  
}
