package mx.com.bririria.ms.arquetipo.journal.web.rest;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import mx.com.bririria.ms.arquetipo.journal.config.ConstantsJournalEvent;
import mx.com.bririria.ms.arquetipo.journal.service.JournalService;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalCustomEvent;
import mx.com.bririria.ms.arquetipo.journal.vo.JournalEntityEvent;

import org.springframework.boot.actuate.audit.AuditEvent;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Expone los metodos para interactuar con el log de auditoria (JournalService)
 */
@RestController
@RequestMapping({ "/jl", "/jl-entity", "/jl-custom" })
public class JournalResource {

    // All three paths share the same handlers. Only the end of the request URI decides which event
    // class the service queries.
    private static final String REQUEST_MAPPING_ENTITY  = "-entity";
    private static final String REQUEST_MAPPING_CUSTOM  = "-custom";
    private static final String REQUEST_MAPPING_SEPARATOR  = "/";

    // Keys are the path suffixes and values are event classes. The map is filled only in the
    // static block and is only read afterwards, by resolveType.
    private static final Map<String, Class<? extends AuditEvent>> REQUEST_MAPPING = new HashMap<>();

    static {
        REQUEST_MAPPING.put(REQUEST_MAPPING_ENTITY, JournalEntityEvent.class);
        REQUEST_MAPPING.put(REQUEST_MAPPING_CUSTOM, JournalCustomEvent.class);
    }

    private JournalService journalService;

    @Inject
    public JournalResource(JournalService journalService) {
        this.journalService = journalService;
    }

    /**
     * Obtiene todos los logs guardados
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<List<AuditEvent>> getAll(HttpServletRequest request) {
        // This mapping has no params condition, so it also takes any request whose params match no
        // handler below. For example, a request with only from, or only to, returns every log of
        // the type.
        List<AuditEvent> result = journalService.getAll(resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs guardados a partir del principal(Usuario)
     * @param principal
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"principal"})
    public ResponseEntity<List<AuditEvent>> findByPrincipal(@RequestParam("principal") String principal,
            HttpServletRequest request) {
        // Spring prefers the mapping with the most matching params, so principal plus after goes
        // to the two-parameter handler. A request with principal and from but no to lands here,
        // and from is ignored.
        List<AuditEvent> result = journalService.findByPrincipal(principal, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs guardados después de la fecha seleccionada
     * @param after
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"after"})
    public ResponseEntity<List<AuditEvent>> findByDate(@RequestParam("after") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date after,
            HttpServletRequest request) {
        // after must match yyyy-MM-dd'T'HH:mm:ss exactly, with no zone and no fraction of a
        // second. Any other form fails conversion before this handler runs.
        List<AuditEvent> result = journalService.findByDate(after, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs por tipo de evento
     * @param type
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"type"})
    public ResponseEntity<List<AuditEvent>> findByType(@RequestParam("type") String type,
            HttpServletRequest request) {
        // The type value is passed to the service as given, with no trimming or case change.
        List<AuditEvent> result = journalService.findByType(type, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por Usuario(Principal) y después de la fecha.
     * @param principal
     * @param after
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"principal", "after"})
    public ResponseEntity<List<AuditEvent>> findByPrincipal(@RequestParam("principal") String principal,
            @RequestParam("after") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date after,
            HttpServletRequest request) {
        List<AuditEvent> result = journalService.findByPrincipalAndDate(principal, after, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por Usuario(Principal) y el rango de fechas (from, to)
     * @param principal
     * @param from
     * @param to
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"principal", "from",
            "to"})
    public ResponseEntity<List<AuditEvent>> findByPrincipal(@RequestParam("principal") String principal,
            @RequestParam("from") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date from,
            @RequestParam("to") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date to,
            HttpServletRequest request) {
        // Nothing here checks that from comes before to. The order is left to the service.
        List<AuditEvent> result = journalService.findByPrincipalAndDates(principal, from, to, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por Usuario(Principal) y Tipo de Evento.
     * @param principal
     * @param type
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"principal", "type"})
    public ResponseEntity<List<AuditEvent>> findByPrincipal(@RequestParam("principal") String principal,
            @RequestParam("type") String type,
            HttpServletRequest request) {
        List<AuditEvent> result = journalService.findByPrincipalAndType(principal, type, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por Usuario(Principal), después de la fecha y Tipo de Evento.
     * @param principal
     * @param after
     * @param type
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"principal","after", "type"})
    public ResponseEntity<List<AuditEvent>> findByPrincipal(@RequestParam("principal") String principal,
            @RequestParam("after") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date after,
            @RequestParam("type") String type,
            HttpServletRequest request) {
        List<AuditEvent> result = journalService.findByPrincipalAndDateAndType(principal, after, type, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por Usuario(Principal), rango de fechas y Tipo de Evento.
     * @param principal
     * @param from
     * @param to
     * @param type
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params = {"principal","from", "to", "type"})
    public ResponseEntity<List<AuditEvent>> findByPrincipal(@RequestParam("principal") String principal,
            @RequestParam("from") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date from,
            @RequestParam("to") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date to,
            @RequestParam("type") String type,
            HttpServletRequest request) {
        List<AuditEvent> result = journalService.findByPrincipalAndDatesAndType(principal, from, to, type, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por el rango de fechas (from, to)
     * @param from
     * @param to
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"from",
            "to"})
    public ResponseEntity<List<AuditEvent>> findByDate(@RequestParam("from") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date from,
            @RequestParam("to") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date to,
            HttpServletRequest request) {
        // Both from and to are required by this mapping. With only one of them, the request falls
        // back to getAll.
        List<AuditEvent> result = journalService.findByDates(from, to, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado después de la fecha y Tipo de Evento.
     * @param after
     * @param type
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params= {"after", "type"})
    public ResponseEntity<List<AuditEvent>> findByDate(@RequestParam("after") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date after,
            @RequestParam("type") String type,
            HttpServletRequest request) {
        // A request with after, type and principal goes to the three-parameter principal handler,
        // not here, because that mapping matches more params.
        List<AuditEvent> result = journalService.findByDateAndType(after, type, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Obtiene todos los logs filtrado por rango de fechas y Tipo de Evento.
     * @param from
     * @param to
     * @param type
     */
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, params = {"from", "to", "type"})
    public ResponseEntity<List<AuditEvent>> findByDate(@RequestParam("from") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date from,
            @RequestParam("to") @DateTimeFormat(pattern = ConstantsJournalEvent.DT_PATTERN) Date to,
            @RequestParam("type") String type,
            HttpServletRequest request) {
        List<AuditEvent> result = journalService.findByDatesAndType(from, to, type, resolveType(request.getRequestURI()));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Sirve para obtener la clase que se utiliza para obtener la información del evento
     * ya sea de entidad, personalizado o el evento de auditoria base.
     * @param url
     * @return la clase del evento correspondiente a la url
     */
    private Class< ? extends AuditEvent> resolveType(String url) {
        // The result is passed to every service call, so it decides whether base, entity or custom
        // events are read.
        String mapping = getMapping(url);
        // Entity is tested first, although one string cannot end with both suffixes.
        if (mapping.endsWith(REQUEST_MAPPING_ENTITY)) {
            return REQUEST_MAPPING.get(REQUEST_MAPPING_ENTITY);
        } else if (mapping.endsWith(REQUEST_MAPPING_CUSTOM)) {
            return REQUEST_MAPPING.get(REQUEST_MAPPING_CUSTOM);
        }
        // Plain /jl, and any URI that ends in neither suffix (for example one with a trailing
        // slash), gets the base audit event class.
        return AuditEvent.class;
    }

    private String getMapping(String url) {
        // For "/jl-custom" the first "/" is at index 0, so the whole URI is kept and it ends with
        // "-custom".
        int index = url.indexOf(REQUEST_MAPPING_SEPARATOR);
        String mapping = url;
        // The URI is cut only when the first "/" comes after position 2. For example, "abc/x"
        // becomes "abc".
        if (index > 2) {
            mapping = url.substring(0, index);
        }
        return mapping;
    }
}
