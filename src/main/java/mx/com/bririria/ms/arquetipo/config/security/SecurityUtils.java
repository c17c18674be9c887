package mx.com.bririria.ms.arquetipo.config.security;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Utilería para consultar el contexto de Spring Security.<br>
 *
 */
public final class SecurityUtils {

	private SecurityUtils() {
	}

	/**
	 * Obtiene el login del usuario autenticado en el hilo actual.<br>
	 * 
	 * @return Login del usuario, <code>null</code> si no hay un usuario autenticado.<br>
	 */
	public static String getCurrentUserLogin() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null || authentication instanceof AnonymousAuthenticationToken) {
			return null;
		}
		return authentication.getName();
	}
}
