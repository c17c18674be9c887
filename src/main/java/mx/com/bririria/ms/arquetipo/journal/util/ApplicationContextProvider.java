/*
 * Stores the ApplicationContext that Spring hands this component in a static field. Code that
 * Spring does not build, such as the journal entity listener, can then look up beans. get()
 * returns null until Spring has called setApplicationContext.
 */
package mx.com.bririria.ms.arquetipo.journal.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public final class ApplicationContextProvider implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		ApplicationContextProvider.set(applicationContext);
	}

	public static final ApplicationContext get() {
		return ApplicationContextProvider.applicationContext;
	}

	private static final synchronized void set(ApplicationContext applicationContext) {
		ApplicationContextProvider.applicationContext = applicationContext;
	}
	
}
