package mx.com.bririria.ms.arquetipo.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * Los nombres de logger llevan puntos (mx.com.bririria); el último segmento de la ruta no se toma como extensión ni
 * decide el tipo de la respuesta, así GET /log/mx.com.bririria.ms consulta ese logger.<br>
 */
@Configuration
public class CoreWebConfiguration extends WebMvcConfigurerAdapter {

	@Override
	public void configurePathMatch(PathMatchConfigurer configurer) {
		configurer.setUseSuffixPatternMatch(false);
	}

	@Override
	public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
		configurer.favorPathExtension(false);
	}
}
