/*
 * Records an audit entry after each JPA persist, update or remove by passing the affected entity
 * and a matching JournalEventTypeEnum to a JournalHelper bean. The listener holds no injected
 * dependencies; on the first callback it looks the helper up by name through the static
 * ApplicationContextProvider and keeps it in a field for later callbacks.
 */
package mx.com.bririria.ms.arquetipo.journal.listener;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import mx.com.bririria.ms.arquetipo.journal.config.ConstantsJournalEvent;
import mx.com.bririria.ms.arquetipo.journal.config.JournalEventTypeEnum;
import mx.com.bririria.ms.arquetipo.journal.helper.JournalHelper;
import mx.com.bririria.ms.arquetipo.journal.util.ApplicationContextProvider;

public class JournalEntityListener {
	
	private JournalHelper journalHelper;
	
	@PostPersist
	public void journalForPersist(Object target) {
		this.journalize(target, JournalEventTypeEnum.PERSIST);
	}
	
	@PostUpdate
	public void journalForUpdate(Object target) {
		this.journalize(target, JournalEventTypeEnum.UPDATE);
	}
	
	@PostRemove
	public void journalForRemove(Object target) {
		this.journalize(target, JournalEventTypeEnum.REMOVE);
	}
	
	private JournalHelper getJournalHelper() {
		// The lookup runs on the first callback, so Spring must already have given
		// ApplicationContextProvider its context; otherwise get() returns null and this line
		// throws a NullPointerException.
		if(null == this.journalHelper) {
			// Obtener el bean desde el contexto de Spring
			this.journalHelper = ApplicationContextProvider.get().getBean(ConstantsJournalEvent.JOURNAL_HELPER_NAME, JournalHelper.class);
		}
		return this.journalHelper;
	}
	
	private void journalize(Object target, JournalEventTypeEnum eventType) {
		this.getJournalHelper().journalize(target, eventType);
	}
}
