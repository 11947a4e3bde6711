/*
 * Runs the DAO base classes and the property store against the JPA persistence unit "commons":
 * once with a hand-managed EntityManager and explicit transactions, and once with DAOs built by a
 * Spring context that supplies its own. Each test gets a fresh factory from open and loses it in
 * close; the Spring test closes it first and opens it again at its end, so close still has a
 * factory to shut.
 */
package com.obroro.commons.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obroro.commons.database.TestEntities.Dao;
import com.obroro.commons.database.TestEntities.Item;
import com.obroro.commons.database.TestEntities.ItemJpaDao;
import com.obroro.commons.database.TestEntities.User;
import com.obroro.commons.database.TestEntities.UserJpaDao;
import com.obroro.commons.database.TestEntities.UserProp;
import com.obroro.commons.utils.JPropertyDesc;
import com.obroro.commons.utils.JPropertyDescs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.TransactionRequiredException;

public class JDatabaseTest {

    private EntityManagerFactory factory;
    private EntityManager entityManager;

    @Before
    public void open() {
        factory = Persistence.createEntityManagerFactory("commons");
        entityManager = factory.createEntityManager();
    }

    @After
    public void close() {
        factory.close();
    }

    /**
     * Commits and then clears the manager, so later finds read rows from the database instead of
     * handing back the instances the work just touched.
     */
    private void inTransaction(Runnable work) {
        entityManager.getTransaction().begin();
        work.run();
        entityManager.getTransaction().commit();
        entityManager.clear();
    }

    @Test
    public void theGenericDaoStoresFindsUpdatesAndDeletes() {
        Dao<Item> dao = new Dao<>(Item.class, entityManager);
        Item a = new Item(null, "a");
        Item b = new Item(null, "b");
        inTransaction(() -> {
            // insert gives a and b their generated ids, which the later finds and updates reuse.
            dao.insert(a);
            dao.insertAll(Arrays.asList(b, new Item(null, "c")));
        });
        assertEquals(3, dao.findAll().size());
        assertEquals("a", dao.find(a.id).name);

        inTransaction(() -> {
            // Updates pass new detached objects that only share an existing id, so the DAO has to
            // write by id, not by instance.
            dao.update(new Item(a.id, "a2"));
            dao.updateAll(Arrays.asList(new Item(b.id, "b2")));
        });
        assertEquals("a2", dao.find(a.id).name);
        assertEquals("b2", dao.find(b.id).name);

        inTransaction(() -> dao.delete(dao.find(a.id)));
        assertEquals(2, dao.findAll().size());
        assertEquals(null, dao.find(a.id));
        // Without a transaction the delete is refused with TransactionRequiredException, and the
        // count stays 2.
        try {
            dao.delete(dao.find(b.id));
            throw new AssertionError("a delete outside a transaction passed");
        } catch (TransactionRequiredException expected) {
        }
        assertEquals(2, dao.findAll().size());
    }

    /**
     * Spring builds its own factory for the same unit; the bean method names itemDao and userDao
     * are the names the test looks up.
     */
    @Configuration
    @EnableTransactionManagement
    static class SpringConfig {
        @Bean
        LocalContainerEntityManagerFactoryBean entityManagerFactory() {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setPersistenceUnitName("commons");
            return factory;
        }

        @Bean
        JpaTransactionManager transactionManager(EntityManagerFactory factory) {
            return new JpaTransactionManager(factory);
        }

        @Bean
        ItemJpaDao itemDao() {
            return new ItemJpaDao();
        }

        @Bean
        UserJpaDao userDao() {
            return new UserJpaDao();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theJpaDaoOpensItsOwnTransactionUnderSpring() {
        // Closes the test's own factory before Spring opens one for the same unit; the open at the
        // end restores one for close.
        close();
        try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(SpringConfig.class)) {
            IGenericDao<Item, Long> dao = spring.getBean("itemDao", IGenericDao.class);
            Item item = new Item(null, "x");
            // The test begins no transaction, yet the id gets set and the row is found, so the
            // DAO's insert ran in a transaction of its own.
            dao.insert(item);
            assertNotNull(item.id);
            assertEquals("x", dao.find(item.id).name);
            assertEquals(1, dao.findAll().size());

            // A user whose property still points at it can't be deleted, and the caller hears so.
            IGenericDao<User, Long> users = spring.getBean("userDao", IGenericDao.class);
            User user = new User();
            users.insert(user);
            // UserProp has no DAO bean, so the property row is written through a plain manager
            // with its own transaction, pointing at a managed copy of the user found in that
            // manager.
            EntityManager manager = spring.getBean(EntityManagerFactory.class).createEntityManager();
            manager.getTransaction().begin();
            UserProp prop = new UserProp();
            prop.setProperty("on");
            prop.setOwner(manager.find(User.class, user.id));
            manager.persist(prop);
            manager.getTransaction().commit();
            manager.close();
            try {
                // The property row still referencing the user makes the database refuse the
                // delete; the DAO lets it reach the caller as PersistenceException, and the user
                // stays.
                users.delete(users.find(user.id));
                throw new AssertionError("a delete the database refused passed");
            } catch (PersistenceException expected) {
            }
            assertNotNull(users.find(user.id));
        }
        open();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void propertiesAreKeptAsEntitiesOfTheirOwner() {
        Dao<User> users = new Dao<>(User.class, entityManager);
        Dao<UserProp> props = new Dao<>(UserProp.class, entityManager);
        User user = new User();
        // Values of several types go through one store; nothing reaches the database until
        // getUpdated's entities are inserted.
        JPropertiesDb<User> written = new JPropertiesDb<>(user, UserProp.class);
        JPropertyDesc<Boolean> on = JPropertyDescs.newBooleanProperty("on", false);
        written.setInt("count", 3);
        written.setDate("since", new Date(1000));
        written.setEnumOrd("unit", TimeUnit.SECONDS);
        written.set(on, true);
        inTransaction(() -> {
            users.insert(user);
            // The user is inserted first in the same transaction, so the properties' owner is
            // already persistent; the raw Collection lets those entities go to the UserProp DAO.
            props.insertAll((Collection) written.getUpdated());
        });

        User loaded = users.find(user.id);
        // A store read back from the loaded owner's property entities returns each value in its
        // own type, and a missing name gives the supplied fallback, 7 here.
        JPropertiesDb<User> read = new JPropertiesDb<>(loaded, UserProp.class, new ArrayList<>(loaded.props));
        assertEquals(3, read.getInt("count"));
        assertEquals(new Date(1000), read.getDate("since"));
        assertEquals(TimeUnit.SECONDS, read.getEnumOrd("unit", TimeUnit.class));
        assertTrue(read.get(on));
        assertEquals(7, read.getInt("missing", 7));

        // Changing one value marks only that entity as updated, so getUpdated holds one, and
        // updateAll writes 4 over 3.
        read.setInt("count", 4);
        assertEquals(1, read.getUpdated().size());
        inTransaction(() -> props.updateAll((Collection) read.getUpdated()));
        User again = users.find(user.id);
        assertEquals(4, new JPropertiesDb<>(again, UserProp.class, new ArrayList<>(again.props)).getInt("count"));
    }
}
