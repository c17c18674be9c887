package mx.com.bririria.ms.arquetipo.journal.helper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import mx.com.bririria.ms.arquetipo.annotation.journal.JournalData;
import mx.com.bririria.ms.arquetipo.annotation.journal.JournalEntity;
import mx.com.bririria.ms.arquetipo.journal.config.ConstantsJournalEvent;
import mx.com.bririria.ms.arquetipo.journal.publish.JournalEventPublisher;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalAuditableConvenience;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalEntityEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.auditing.AuditingHandler;

/**
 * Hilo que gestiona la creación del evento con el objetivo de publicarlo.
 * <br>
 * 
 */
class GenerateJournalDataRunnable implements Runnable {

	private static final Logger LOGGER = LoggerFactory.getLogger(GenerateJournalDataRunnable.class);

	// Entidad sobre la cual se esta generando el evento
	private Object target;

	// Tipo de evento en string
	private String type;

	// Auditing Handler
	private AuditingHandler auditingHandler;

	// Publisher de evento
	private JournalEventPublisher eventPublisher;

	// Evento generado al crear el hilo
	private JournalEntityEvent data;

	GenerateJournalDataRunnable(final Object target, final String type, final AuditingHandler auditingHandler,
			final JournalEventPublisher eventPublisher) {
		super();
		this.target = target;
		this.type = type;
		this.auditingHandler = auditingHandler;
		this.eventPublisher = eventPublisher;
		// Built in the caller's thread, so the event keeps the entity and the auditor as they are at
		// the call; later changes to the entity do not show up in it.
		this.data = getJournalizableData();
	}

	@Override
	public void run() {
		// Runs on the helper's thread pool after journalize has returned; only the publishing
		// happens here.
		LOGGER.info("Inicia hilo de bitácora con {}, {}", target, type);

		// Publicamos el evento
		eventPublisher.publish(data);
	}

	/**
	 * Se genera el objeto que se podrá serialiar para registrarlo en el {@link JournalEventRepository}.<br>
	 * 
	 * @return Datos
	 */
	private JournalEntityEvent getJournalizableData() {
		JournalAuditableConvenience auditableData = JournalHelperUtil.getAuditableData(auditingHandler);
		return new JournalEntityEvent(auditableData.getDate(), auditableData.getPrincipal(), this.type,
				this.target.getClass().getName(), getMapData(this.target));
	}

	/**
	 * Busca todos los marcadores {@link JournalData} en los atributos de la entidad.<br>
	 * Para agregarlos a un map<String,Object>, esto con el fin de generar un data transfer object para ser serializado.<br>
	 * 
	 * @param target
	 *        Objeto destino para obtener todos los datos serializables.<br>
	 * @return Datos a agregar en el mensaje para la cola.<br>
	 */
	private Map<String, Object> getMapData(final Object target) {
		Map<String, Object> map = new HashMap<>();
		// Only fields declared on the target's own class are read; inherited fields are skipped.
		for (Field f : target.getClass().getDeclaredFields()) {
			if (f.isAnnotationPresent(JournalData.class)) {
				// Values are stored as text; String.valueOf turns a null field into "null".
				map.put(f.getName(), String.valueOf(JournalHelperUtil.getFieldValue(f, target)));
			} else if (f.isAnnotationPresent(JournalEntity.class)) {
				JournalEntity ann = f.getAnnotation(JournalEntity.class);
				// Paths from properties and value are merged; any path makes only those paths be
				// read from the nested object.
				String[] prop = JournalHelperUtil.jointArrays(ann.properties(), ann.value());
				// Si tiene declaradas propiedades el nombre en la salida es con el nombre del atributo
				if (prop.length > 0) {
					// Keys are the field name plus the path, e.g. field direccion with path
					// "ciudad.nombre" gives "direccion.ciudad.nombre".
					map.putAll(getMapData(JournalHelperUtil.getFieldValue(f, target), prop, f.getName()));
				} else {
					// Se recorren los marcadores del objeto anidado
					map.putAll(getMapData(JournalHelperUtil.getFieldValue(f, target), f.getName()));
				}
			}
		}
		// A HashMap keeps no field order, and a repeated key overwrites the earlier value.
		return map;
	}

	/**
	 * Busca todos los marcadores {@link JournalData} en los campos de la entidad para generar un objeto compatible para
	 * {@link Map<String,Object>}.<br>
	 * 
	 * @param target
	 *        Objeto a iterar por medio de su objeto de tipo {@link Class}.<br>
	 * @param property
	 *        Nombre de la propiedad, agregando a los campos finales.<br>
	 * @return Información a agregar en el objeto
	 */
	private Map<String, Object> getMapData(final Object target, final String property) {
		Map<String, Object> map = new HashMap<>();
		// Reuses the single-argument scan, then prefixes every key with the owning field name; a null
		// nested object adds no keys.
		Map<String, Object> data = null == target ? new HashMap<String, Object>() : getMapData(target);
		for (Map.Entry<String, Object> e : data.entrySet()) {
			String key = property + ConstantsJournalEvent.PROPERTY_SEPARATOR + e.getKey();
			map.put(key, e.getValue());
		}
		return map;
	}

	/**
	 * Busca todos los marcadores {@link JournalData} en los campos de la entidad utilizando los nombres de las
	 * propiedades para generar un objeto compatible para {@link Map<String,Object>}.<br>
	 * 
	 * @param target
	 *        Objeto a iterar por medio de su objeto de tipo {@link Class}.<br>
	 * @param properties
	 *        Propiedades para obtener del @target.<br>
	 * @param property
	 *        Nombre de la propiedad, agregando a los campos finales.<br>
	 * @return Información a agregar en el objeto
	 */
	private Map<String, Object> getMapData(final Object target, final String[] properties, final String property) {
		Map<String, Object> map = new HashMap<>();
		for (String prop : properties) {
			Object value = target;
			String[] path = JournalHelperUtil.splitProperties(prop);
			for (String name : path) {
				// Each segment reads one field from the value produced by the previous one,
				// walking the path step by step; a null on the way leaves the value null.
				value = null == value ? null : JournalHelperUtil.getFieldNameValue(name, value);
			}
			String key = property + ConstantsJournalEvent.PROPERTY_SEPARATOR + prop;
			// The whole dotted path stays in the key; the resolved value is stored as text, "null"
			// when absent.
			map.put(key, String.valueOf(value));
		}
		return map;
	}
}
