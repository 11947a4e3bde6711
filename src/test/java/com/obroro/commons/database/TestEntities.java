/*
 * Test entities and DAOs over the database base classes: an item with a generated id, an owner and
 * its properties joined by a link column, a DAO given an EntityManager by hand, and no-argument
 * DAOs for Spring to create.
 */
package com.obroro.commons.database;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A caller's entities and DAO, as the database tests use them.
 */
public final class TestEntities {

    @Entity(name = "Item")
    public static class Item {
        @Id
        @GeneratedValue
        Long id;
        String name;

        /**
         * JPA needs the no-argument constructor; the tests use the other one, with a null id for a
         * row not yet stored.
         */
        public Item() {
        }

        Item(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Entity(name = "User")
    @Table(name = "owner")
    public static class User implements Serializable {
        @Id
        @GeneratedValue
        Long id;
        /**
         * mappedBy leaves the link column to UserProp.owner; this set is read from that column.
         */
        @OneToMany(mappedBy = "owner")
        Set<UserProp> props = new HashSet<>();
    }

    @Entity(name = "UserProp")
    public static class UserProp extends APropertyEntity<User> {
        @Id
        @GeneratedValue
        Long id;
        @ManyToOne
        User owner;

        @Override
        public void setOwner(User owner) {
            this.owner = owner;
        }
    }

    /**
     * A DAO whose subclass sets the EntityManager.
     */
    public static class Dao<E> extends AGenericDao<E, Long> {
        Dao(Class<E> type, EntityManager entityManager) {
            super(type);
            // Assigns the manager after super(type), giving AGenericDao the manager it works
            // through.
            this.entityManager = entityManager;
        }
    }

    public static class ItemJpaDao extends AGenericJpaDao<Item, Long> {
        /**
         * Spring creates the DAO through this no-argument constructor.
         */
        public ItemJpaDao() {
            super(Item.class);
        }
    }

    public static class UserJpaDao extends AGenericJpaDao<User, Long> {
        public UserJpaDao() {
            super(User.class);
        }
    }
}
