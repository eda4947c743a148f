/*
 * Opens one Room database, friend.db, holding friend_contacts_table and friend_recommend_table. It
 * is built on the first getInstance call from DalriTixApp.getGlobalApplicationContext(), so
 * callers pass no context.
 */
package com.dalritix.dalritix.data.room.friend;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalritix.dalritix.DalriTixApp;

/** The friend screens' own store: the address book numbers and the last recommended friends. */
@Database(entities = {FriendContactsEntity.class, FriendRecommendEntity.class}, version = 1, exportSchema = false)
abstract public class FriendDataBase extends RoomDatabase {

    private static FriendDataBase instance = null;
    static final String FRIEND_CONTACTS_TABLE = "friend_contacts_table";
    static final String FRIEND_RECOMMEND_TABLE = "friend_recommend_table";

    abstract public FriendContactsDAO contactsDAO();

    abstract public FriendRecommendDAO recommendDAO();

    public static synchronized FriendDataBase getInstance() {
        if (instance == null) {
            // A version upgrade with no migration drops both tables and all their rows.
            instance = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), FriendDataBase.class, "friend.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /** Empties the store; called off the main thread (logout). */
    public void deleteAll() {
        // Each clear runs in its own write transaction, so contacts are emptied before
        // friend_recommend_table rather than together. Both calls block, and Room rejects them on
        // the main thread.
        contactsDAO().clear();
        recommendDAO().clear();
    }
}
