package mx.com.bririria.ms.arquetipo.config.security;

import org.springframework.data.domain.AuditorAware;
import org.springframework.stereotype.Component;

/**
 * Implementación para la identificación automática del usario autenticado para efectos de <i>auditoria</i>.<br>
 *
 */
@Component
class SpringSecurityAuditorAware implements AuditorAware<String> {

	public SpringSecurityAuditorAware() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCurrentAuditor() {
		String userName = SecurityUtils.getCurrentUserLogin();
		// Falls back to "Sistema" when nobody is logged in, so the auditor is never null.
		return (userName != null ? userName : "Sistema");
	}
}
