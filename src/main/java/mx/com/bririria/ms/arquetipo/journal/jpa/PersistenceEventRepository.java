package mx.com.bririria.ms.arquetipo.journal.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import mx.com.bririria.ms.arquetipo.journal.domain.Journal;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * {@link NoRepositoryBean} definido para trabajar de manera generica y reducir
 * la verbosidad del código.
 *
 * @param <T> La entidad.
 * @param <K> El tipo de dato del identificador.
 */
@NoRepositoryBean
public interface PersistenceEventRepository<T extends Journal, K extends Serializable> extends JpaRepository<T, K> {

    /**
     * Obtiene una lista de eventos a partir de un principal.
     *
     * @param principal Nombre de principal.
     * @return Lista de eventos.
     */
    List<T> findByPrincipal(String principal);

    /**
     * Obtiene una lista de eventos cuya fecha sea posterior a la establecida.
     *
     * @param date Fecha de inicio.
     * @return Lista de eventos.
     */
    List<T> findByDateAfter(Date date);

    /**
     * Obtiene una lista de eventos a partir del tipo.
     *
     * @param type Tipo de evento.
     * @return Lista de eventos.
     */
    List<T> findByType(String type);

    /**
     * Obtiene una lista de eventos a partir de un principal y cuya fecha sea posterior a la establecida.
     *
     * @param date Fecha de inicio.
     * @param principal Nombre de principal.
     * @return Lista de eventos.
     */
    List<T> findByPrincipalAndDateAfter(String principal, Date date);

    /**
     * Obtiene una lista de eventos a partir de un principal y rango de fechas.
     *
     * @param from Fecha de inicio.
     * @param to Fecha de fin.
     * @param principal Nombre de principal.
     * @return Lista de eventos.
     */
    List<T> findByPrincipalAndDateBetween(String principal, Date from, Date to);

    /**
     * Obtiene una lista de eventos a partir del nombre de principal y tipo.
     *
     * @param principal Nombre de principal.
     * @param type Tipo de evento.
     * @return Lista de eventos.
     */
    List<T> findByPrincipalAndType(String principal, String type);

    /**
     * Obtiene una lista de eventos a partir de un principal, una fecha de inicio
     * y tipo.
     *
     * @param principal Nombre de principal.
     * @param date Fecha de inicio.
     * @param type Tipo de evento.
     * @return Lista de eventos.
     */
    List<T> findByPrincipalAndDateAfterAndType(String principal, Date date, String type);

    /**
     * Obtiene una lista de eventos a partir de un principal, rango de fechas y tipo.
     *
     * @param from Fecha de inicio.
     * @param to Fecha de fin.
     * @param principal Nombre de principal.
     * @param type Tipo de evento.
     * @return Lista de eventos.
     */
    List<T> findByPrincipalAndDateBetweenAndType(String principal, Date from, Date to, String type);

    /**
     * Obtiene una lista de eventos a partir de un rango de fechas.
     *
     * @param from Fecha de inicio.
     * @param to Fecha de fin.
     * @return Lista de eventos.
     */
    List<T> findByDateBetween(Date from, Date to);

    /**
     * Obtiene una lista de eventos a partir de una fecha de inicio y tipo.
     *
     * @param date Fecha de inicio.
     * @param type Tipo de evento.
     * @return Lista de eventos.
     */
    List<T> findByDateAfterAndType(Date date, String type);

    /**
     * Obtiene una lista de eventos a partir de un rango de fecha y tipo.
     *
     * @param from Fecha de inicio.
     * @param to Fecha de fin.
     * @param type Tipo de evento.
     * @return Lista de eventos.
     */
    List<T> findByDateBetweenAndType(Date from, Date to, String type);

}
