package mx.com.bririria.ms.arquetipo.journal.helper;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import mx.com.bririria.ms.arquetipo.journal.config.ConstantsJournalEvent;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalAuditableConvenience;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.data.auditing.AuditingHandler;
import org.springframework.util.ReflectionUtils;

/**
 * Clase util para ayudar a realizar el proceso de journal de manera
 * transparente al usuario.
 *
 */
class JournalHelperUtil {

    /**
     * Instancia de {@link Logger}.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(JournalHelperUtil.class);

    /**
     * Constructor privado.
     */
    private JournalHelperUtil() {
    }

    /**
     * Obtiene los datos auditables de acuerdo a la implementacion de modificación
     * establecida en la interfaz
     * {@link org.springframework.data.domain.AuditorAware} configurada como bean.
     *
     * @param auditingHandler El tipo de modificación realizada.
     * @return Objeto que contiene los datos auditables.
     */
    static JournalAuditableConvenience getAuditableData(AuditingHandler auditingHandler) {

        // Without a handler both the principal and the date are defaulted here; with one, the
        // handler supplies them and only a missing principal is defaulted afterwards.
        JournalAuditableConvenience auditableData = new JournalAuditableConvenience();

        if (null != auditingHandler) {

            // Spring Data sets the last-modified auditor and date on this object from the
            // configured AuditorAware and date provider.
            auditingHandler.markModified(auditableData);

            verfyAuditableData(auditableData);
        } else {
            auditableData.setPrincipal("Sistema");
            auditableData.setDate(ConstantsJournalEvent.DEFAULT_DATE_TIME.DATE_TIME.getNow().getTime());
        }

        return auditableData;
    }

    /**
     * Obtiene el valor de un field a través del getter.
     *
     * @param field Field.
     * @param target Objeto que contiene el atributo.
     * @return Valor del field.
     */
    static Object getFieldValue(Field field, Object target) {

        Object value = null;

        try {
            // The getter is tried first so any logic in it applies; if it cannot be found or it
            // throws, the error is logged and the field is read directly instead, so these
            // failures never reach the caller.
            value = getFieldValueFromGetter(field, target);
        } catch (IntrospectionException | InvocationTargetException | IllegalAccessException e) {
            String msg = String.format("Ocurrion un error al invocar el getter del field %s", field.getName());
            LOGGER.error(msg, e);

            value = getFieldValueFromFiel(field, target);
        }

        return value;
    }

    /**
     * Obtiene el valor de un field a través del nombre.
     *
     * @param name Nombre del field.
     * @param target Objeto que contiene el atributo.
     * @return Valor del field.
     */
    static Object getFieldNameValue(String name, Object target) {

        // Inherited fields are found too; a missing one is logged and gives null.
        Field field = ReflectionUtils.findField(target.getClass(), name);

        if (null == field) {
            String msg = String.format("El objeto no contiene la propiedad especificada, %s.%s", target.getClass().getName(), name);
            LOGGER.error(msg);
            return null;
        }

        return getFieldValue(field, target);
    }

    /**
     * Obtiene el valor de un field a partir de su método getter.
     *
     * @param field Field.
     * @param target Objeto que contiene el atributo.
     * @return Valor del fiel.
     * @throws IntrospectionException Error en la reflexion.
     * @throws InvocationTargetException Error al invocar el metodo debido a que
     *             es target lanza una excepcion.
     * @throws IllegalAccessException validar acceso al invocar el metodo al
     *             target.
     */
    private static Object getFieldValueFromGetter(Field field, Object target) throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // BeanUtils returns null when there is no readable property of that name; the java.beans
        // constructor then requires both the is/get and the set method and throws
        // IntrospectionException otherwise, which sends the caller to the direct field read.
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(target.getClass(), field.getName());
        if (null == pd) {
            pd = new PropertyDescriptor(field.getName(), target.getClass());
        }
        return pd.getReadMethod().invoke(target);
    }


    /**
     * Concatena los valores de dos arrays en uno solo.
     *
     * @param first Primer array.
     * @param second Segundo array.
     * @return Array con todos los valores de los dos array de parametros.
     */
    static String[] jointArrays(String[] first, String[] second) {
        // Order is kept, first array before the second: {"a","b"} and {"c"} give {"a","b","c"}.
        String[] prop = new String[first.length + second.length];
        System.arraycopy(first, 0, prop, 0, first.length);
        System.arraycopy(second, 0, prop, first.length, second.length);
        return prop;
    }

    /**
     * Obtiene una lista a partir de la cadena separada por un delimitador
     * ('.').
     *
     * @param property El delimitador ('.') es usado como separador de las
     *            propiedades.
     * @return Lista de propiedades.
     */
    static String[] splitProperties(String property) {
        String[] path;
        path = property.split("\\.");
        // Split drops trailing empty strings, so a value made only of dots such as ".." yields an
        // empty array and is returned whole as the single element; "a.b" gives {"a","b"}.
        if (path.length <= 0) {
            path = new String[] { property };
        }
        return path;
    }

    /**
     * Obtiene el valor del field.
     *
     * @param field Field.
     * @param target Objeto que contiene el atributo.
     * @return Valor del field.
     */
    private static Object getFieldValueFromFiel(Field field, Object target) {
        Object value;
        // Lets private fields be read; any runtime failure while reading yields null instead of an
        // exception.
        ReflectionUtils.makeAccessible(field);
        try {
            value = ReflectionUtils.getField(field, target);
        } catch (RuntimeException e) {
            String msg = String.format("Error al leer el valor de field, %s", field.getName());
            LOGGER.error(msg, e);
            value = null;
        }
        return value;
    }

    /**
     * Verifica y completa los datos requeridos por la clase
     * {@link JournalAuditableConvenience}.
     *
     * @param auditableData Objeto que contiene los datos auditables.
     */
    private static void verfyAuditableData(JournalAuditableConvenience auditableData) {
        // Only the principal is defaulted here; the date stays as the handler set it.
        if (null == auditableData.getPrincipal()) {
            LOGGER.warn("Principal es nulo. Asegúrese de proporcionar una implementación para org.springframework.data.domain.AuditorAware");
            auditableData.setPrincipal("Sistema");
        }
    }
}
